package com.jalmedor.cakesideas.birthday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not part of the test run (start.sh runs it with the backend replacement up):
 * launches the app as Android does, through its launcher intent, and prints the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest decides which activity is the launcher, so the class isn't named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, which sends the first category request.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView categories = activity.findViewById(R.id.rcy_category_main);
        // Once the answer has come, idling lays out the rows; getChildCount counts only rows that
        // have been laid out.
        Waits.until(() -> categories.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getTitle() + " (" + activity.getLocalClassName() + ") ==");
        // Only rows that fit on screen are children, so a long list prints just those.
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView name = categories.getChildAt(i).findViewById(R.id.tv_name_category_rcy);
            System.out.println("  " + name.getText());
        }
    }
}
