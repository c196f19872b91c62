/*
 * Exercises DesignActivity under Robolectric. The designs are put straight into
 * Constants.finalBirthList, and their images come from a MockWebServer dispatcher that records
 * each requested path and returns a fixed 3000-byte body, or 404 for any path containing
 * "missing". The tests check that the heart saves and deletes the design on screen in Room and
 * follows the pager, that sharing downloads the image into the cache once and shares it through a
 * content URI, and that a failed download leaves no file and starts no share.
 */
package com.jalmedor.cakesideas.birthday.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.jalmedor.cakesideas.birthday.Constants;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.Waits;
import com.jalmedor.cakesideas.birthday.models.BirthModelClass;
import com.jalmedor.cakesideas.birthday.room.AppDatabase;
import com.jalmedor.cakesideas.birthday.room.RoomDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DesignActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * The cached file is compared with this array byte for byte.
     */
    private final byte[] image = new byte[3000];
    /**
     * It is a copy-on-write list because the dispatcher adds paths on the server's threads while
     * the test reads them on the main thread.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void serveImages() {
        image[0] = 42;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().contains("missing")) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(new Buffer().write(image));
            }
        });
    }

    private DesignActivity open(int position, String... birthIds) {
        // finalBirthList is static and outlives a single test, so it is cleared before this test's
        // designs are added.
        Constants.finalBirthList.clear();
        for (String birthId : birthIds) {
            BirthModelClass design = new BirthModelClass();
            design.setBirthId(birthId);
            design.setBirthCategory("1");
            // Each URL points at the test server and carries the birthId in its path, so the id
            // "missing" gets a 404.
            design.setBirthImage(server.url("/images/" + birthId + ".png").toString());
            Constants.finalBirthList.add(design);
        }
        // The position extra chooses the first page shown; for example, open(1, "101", "102",
        // "103") starts on 102.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(DesignActivity.class, intent).setup().get();
    }

    private static int heartOf(DesignActivity activity) {
        ImageView heart = activity.findViewById(R.id.img_favourite_birth);
        // Robolectric records which drawable resource the heart was last given, so this returns
        // R.drawable.ic_heart or R.drawable.ic_heart_red.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartSavesAndDeletesTheDesignOnScreen() throws Exception {
        DesignActivity activity = open(1, "101", "102", "103");
        ViewPager pager = activity.findViewById(R.id.viewpager_birth);
        // The database file is opened under the same name the activity is expected to use, so the
        // DAO sees the rows it writes; main-thread queries are allowed so the test can query
        // directly.
        RoomDao dao = Room.databaseBuilder(activity, AppDatabase.class, "db_birth_app").allowMainThreadQueries().build().roomDao();
        assertEquals(1, pager.getCurrentItem());
        // At position 1 the pager builds pages 0, 1 and 2, so all three images are requested.
        Waits.until(() -> paths.containsAll(Arrays.asList("/images/101.png", "/images/102.png", "/images/103.png")));
        assertEquals(R.drawable.ic_heart, heartOf(activity));

        activity.findViewById(R.id.img_favourite_birth).performClick();
        // The row is checked right after the click with no waiting, so the save must finish before
        // performClick returns.
        assertTrue(dao.is_design_exist("102"));
        assertEquals(R.drawable.ic_heart_red, heartOf(activity));

        // 103 was never saved, so the heart turns plain on page 2 and red again on return to 102.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.ic_heart, heartOf(activity));
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_heart_red, heartOf(activity));

        activity.findViewById(R.id.img_favourite_birth).performClick();
        assertFalse(dao.is_design_exist("102"));
        assertEquals(R.drawable.ic_heart, heartOf(activity));
    }

    @Test
    public void shareDownloadsOnceThenSharesTheCachedFile() throws Exception {
        DesignActivity activity = open(0, "101");

        activity.findViewById(R.id.img_share_birth).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The progress text shows 100% after a complete download.
        assertEquals("Download: 100%", activity.progressText.getText().toString());
        // The file is cached as the birthId plus ".png" in the cache directory.
        File cached = new File(activity.getCacheDir(), "101.png");
        assertArrayEquals(image, Files.readAllBytes(cached.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI authority equals the package name, which is the authority of the app's
        // FileProvider.
        assertEquals("com.jalmedor.cakesideas.birthday", uri.getAuthority());
        // Opening a stream shows that the provider maps the URI back to the cached file.
        assertNotNull(activity.getContentResolver().openInputStream(uri));

        // The cached file is shared at once: a download could only end on a later looper turn.
        activity.findViewById(R.id.img_share_birth).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void failedDownloadIsNeitherCachedNorShared() throws Exception {
        // The path /images/missing.png matches the dispatcher's 404 rule.
        DesignActivity activity = open(0, "missing");

        activity.findViewById(R.id.img_share_birth).performClick();

        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        // No file, not even a partial one, may stay in the cache after the failure.
        assertFalse(new File(activity.getCacheDir(), "missing.png").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
