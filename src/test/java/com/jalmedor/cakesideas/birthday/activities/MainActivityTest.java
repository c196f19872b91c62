package com.jalmedor.cakesideas.birthday.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        RetrofitClient.baseUrl = server.url("/").toString();
        // No interstitial in the way of the taps.
        Constants.adsRequestPermission = false;
        Constants.originalInterstitialAd = null;
    }

    @Test
    public void listsCategoriesAndOpensTheTappedOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"categoryList\":["
                + "{\"categoryId\":\"1\",\"categoryName\":\"Birthday\"},"
                + "{\"categoryId\":\"3\",\"categoryName\":\"Kids\"}]}"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView categories = activity.findViewById(R.id.rcy_category_main);
        Waits.until(() -> categories.getChildCount() == 2);
        TextView second = categories.getChildAt(1).findViewById(R.id.tv_name_category_rcy);
        assertEquals("Kids", second.getText().toString());

        categories.getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BirthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("categoryId"));
        assertEquals("Kids", next.getStringExtra("categoryName"));
    }

    @Test
    public void menuOpensFavourites() {
        server.enqueue(new MockResponse().setBody("{\"categoryList\":[]}"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.favorite_menu);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavouriteActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void errorStatusGivesToastAndClosesTheDialog() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Communication server error", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }
}
