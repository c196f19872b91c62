/*
 * Tests how taps on MainActivity's categories use the interstitial state shared in Constants:
 * adsCount, adsRequestPermission and originalInterstitialAd. setUp points Retrofit at a
 * MockWebServer and resets all three, so setting up the activity loads an ad in onResume and
 * clears the permission. The tests follow a tap that shows the ad and opens BirthActivity only
 * after a delay, a resume that loads the next ad, later taps that step the count from 1 to 2 and
 * back to 0, and an ad that fails to show.
 */
package com.jalmedor.cakesideas.birthday.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmedor.cakesideas.birthday.AdThatFailsToShow;
import com.jalmedor.cakesideas.birthday.Constants;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.Waits;
import com.jalmedor.cakesideas.birthday.connections.RetrofitClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        RetrofitClient.baseUrl = server.url("/").toString();
        Constants.adsCount = 0;
        Constants.adsRequestPermission = true;
        Constants.originalInterstitialAd = null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each check sees only the starts
     * since the previous check.
     */
    private static boolean opened(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(BirthActivity.class.getName());
    }

    @Test
    public void adOnTheFirstTapThenTapsStepTheCountAndWrap() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"categoryList\":[{\"categoryId\":\"1\",\"categoryName\":\"Birthday\"}]}"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertNotNull(Constants.originalInterstitialAd);
        assertFalse(Constants.adsRequestPermission);
        RecyclerView categories = activity.findViewById(R.id.rcy_category_main);
        Waits.until(() -> categories.getChildCount() == 1);
        View row = categories.getChildAt(0);

        // At count 0 the tap shows the ad, and BirthActivity starts only after the delay: nothing
        // has started right after the click, and it has after two seconds of fake time.
        row.performClick();
        assertFalse(opened(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(opened(activity));
        // Once the ad is used up, the ad is cleared, the count moves to 1 and the permission is
        // set for the next load.
        assertNull(Constants.originalInterstitialAd);
        assertEquals(1, Constants.adsCount);
        assertTrue(Constants.adsRequestPermission);

        // Back on the categories, the next ad is loaded; the next taps step the count and wrap.
        controller.pause().resume();
        assertNotNull(Constants.originalInterstitialAd);
        // The count steps 1 to 2, then 2 wraps to 0, and each of these taps opens the category at
        // once without an ad.
        row.performClick();
        assertTrue(opened(activity));
        assertEquals(2, Constants.adsCount);
        row.performClick();
        assertTrue(opened(activity));
        assertEquals(0, Constants.adsCount);

        // With the count back at 0, the tap takes the ad path again, so nothing starts at once.
        row.performClick();
        assertFalse(opened(activity));
    }

    @Test
    public void adThatFailsToShowIsDroppedAndTheCategoryOpens() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"categoryList\":[{\"categoryId\":\"1\",\"categoryName\":\"Birthday\"}]}"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.rcy_category_main);
        Waits.until(() -> categories.getChildCount() == 1);
        // The loaded ad is swapped for one whose show() reports a failure.
        Constants.originalInterstitialAd = new AdThatFailsToShow();

        categories.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Even though the ad fails, the category opens, the loading dialog is closed, the ad is
        // dropped and the permission is set again.
        assertTrue(opened(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Constants.originalInterstitialAd);
        assertTrue(Constants.adsRequestPermission);
    }
}
