/*
 * Runs BirthActivity under Robolectric against a MockWebServer to check how the designs of a
 * category are requested and shown. Before each test, RetrofitClient.baseUrl is pointed at the
 * server, and most tests queue one reply before opening the activity with a category id. The cases
 * are a list, an empty list, an unreachable host, an error status, and a design tap whose
 * interstitial fails to show.
 */
package com.jalmedor.cakesideas.birthday.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BirthActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        // getInstance builds a fresh client whenever this URL string differs from the one used
        // last, so calls go to this test's server.
        RetrofitClient.baseUrl = server.url("/").toString();
    }

    private BirthActivity open(String categoryId) {
        // The categoryId extra is what the request body asserted below carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BirthActivity.class)
                .putExtra("categoryId", categoryId).putExtra("categoryName", "Kids");
        return Robolectric.buildActivity(BirthActivity.class, intent).setup().get();
    }

    @Test
    public void postsItsCategoryAndShowsTheDesigns() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"birthList\":["
                + "{\"birthId\":\"301\",\"birthCategory\":\"3\"},"
                + "{\"birthId\":\"302\",\"birthCategory\":\"3\"}]}"));

        BirthActivity activity = open("3");

        // takeRequest waits up to five seconds and returns null on timeout, and the next line then
        // fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ResponseBirth.php", request.getPath());
        // The category is sent as a form field, so opening with "3" gives the body category=3.
        assertEquals("category=3", request.getBody().readUtf8());
        RecyclerView designs = activity.findViewById(R.id.rcy_birth);
        // The reply reaches the adapter through a post to the main looper, so Waits keeps running
        // the looper until the adapter is set.
        Waits.until(() -> designs.getAdapter() != null);
        assertEquals(2, designs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, designs.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_not_found).getVisibility());
    }

    @Test
    public void emptyCategoryShowsNotFound() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"birthList\":[]}"));

        BirthActivity activity = open("7");

        Waits.until(() -> activity.findViewById(R.id.tv_not_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rcy_birth).getVisibility());
    }

    @Test
    public void unreachableServerGivesToast() throws Exception {
        // Binding port 0 picks a free port, and closing it at once leaves nothing listening there,
        // so the connection is refused and the request ends in onFailure.
        try (ServerSocket closed = new ServerSocket(0)) {
            RetrofitClient.baseUrl = "http://localhost:" + closed.getLocalPort() + "/";
        }

        open("7");

        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Communication server error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorStatusGivesToastAndClosesTheDialog() throws Exception {
        // A 500 with no body makes Retrofit give a null body, which the activity is expected to
        // route to its failure path.
        server.enqueue(new MockResponse().setResponseCode(500));

        BirthActivity activity = open("7");

        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Communication server error", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void designOpensWhenTheAdFailsToShow() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"birthList\":[{\"birthId\":\"301\",\"birthCategory\":\"3\"}]}"));
        BirthActivity activity = open("3");
        RecyclerView designs = activity.findViewById(R.id.rcy_birth);
        Waits.until(() -> designs.getChildCount() == 1);
        // With adsCount at 0 the tap takes the ad path, as the first tap in InterstitialAdsTest
        // does.
        Constants.adsCount = 0;
        Constants.originalInterstitialAd = new AdThatFailsToShow();

        designs.getChildAt(0).performClick();
        // On the ad path the next screen opens only after a delay, so the looper is moved two
        // seconds ahead in fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignActivity.class.getName(), next.getComponent().getClassName());
        // After the ad fails, the loading dialog must be closed and the failed ad must be dropped
        // from Constants.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Constants.originalInterstitialAd);
    }
}
