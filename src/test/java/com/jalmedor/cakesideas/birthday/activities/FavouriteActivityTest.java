/*
 * Checks FavouriteActivity under Robolectric against rows written straight through RoomDao. setUp
 * opens the database by the app's file name with main-thread queries allowed and clears the shared
 * interstitial, and open() idles the main looper so that posted loads finish before the
 * assertions. The tests cover newest-first order and deletion by the heart button, the empty
 * message, the full-screen ImageFragment popup and its close button, and the popup still showing
 * when the ad fails.
 */
package com.jalmedor.cakesideas.birthday.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.jalmedor.cakesideas.birthday.AdThatFailsToShow;
import com.jalmedor.cakesideas.birthday.Constants;
import com.jalmedor.cakesideas.birthday.ImageFragment;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.room.AppDatabase;
import com.jalmedor.cakesideas.birthday.room.FavouriteDesign;
import com.jalmedor.cakesideas.birthday.room.RoomDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

    private RoomDao dao;

    @Before
    public void setUp() {
        dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "db_birth_app")
                .allowMainThreadQueries().build().roomDao();
        // Static ad state stays from other tests, so it is cleared here; a tap then shows the
        // popup after a single idle of the looper.
        Constants.originalInterstitialAd = null;
    }

    private FavouriteActivity open() {
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsFavouritesNewestFirstAndTheHeartDeletesOne() {
        // bId 0 lets AUTOINCREMENT assign the key, so 202, saved second, gets the higher id.
        dao.saveDesign(new FavouriteDesign(0, "101", "1", "http://localhost/101.png"));
        dao.saveDesign(new FavouriteDesign(0, "202", "2", "http://localhost/202.png"));

        FavouriteActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.rcy_favourite_design);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getChildCount());

        // Newest first puts 202 at child 0, so this heart deletes 202 and leaves 101.
        grid.getChildAt(0).findViewById(R.id.btn_favourite_rcy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dao.is_design_exist("202"));
        assertTrue(dao.is_design_exist("101"));
        // The grid shrinks in place, without the activity being reopened.
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void noFavouritesShowsNotFound() {
        FavouriteActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_not_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rcy_favourite_design).getVisibility());
    }

    @Test
    public void tapShowsTheImageFullScreenUntilClosed() {
        dao.saveDesign(new FavouriteDesign(0, "101", "1", "http://localhost/101.png"));
        FavouriteActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.rcy_favourite_design);

        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment popup = activity.getSupportFragmentManager().findFragmentByTag("popup");
        assertTrue(popup instanceof ImageFragment);
        // Constants.popupImage carries the tapped row's URL to the fragment.
        assertEquals("http://localhost/101.png", Constants.popupImage);
        popup.getView().findViewById(R.id.close_fragment_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("popup"));
    }

    @Test
    public void imageShowsWhenTheAdFailsToShow() {
        dao.saveDesign(new FavouriteDesign(0, "101", "1", "http://localhost/101.png"));
        FavouriteActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.rcy_favourite_design);
        // With adsCount at 0 the tap takes the ad path, which shows the popup only after a delay,
        // hence the two seconds of fake time below.
        Constants.adsCount = 0;
        Constants.originalInterstitialAd = new AdThatFailsToShow();

        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("popup") instanceof ImageFragment);
        assertNull(Constants.originalInterstitialAd);
    }
}
