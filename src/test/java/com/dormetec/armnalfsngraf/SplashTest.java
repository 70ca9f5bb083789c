/*
 * Drives Splash under Robolectric against a MockWebServer that acts as the config server. Each
 * test queues replies, points RetroClient at that server through the system property, builds the
 * activity, and then polls the main looper until the expected toast, dialog or started activity
 * appears. The tests cover no network, a package mismatch, the rate and block statuses, the fb and
 * admob paths, and retries after failed requests.
 */
package com.dormetec.armnalfsngraf;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static final String APP = "com.dormetec.armnalfsngraf";
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, and
     * stopServer shuts it down afterwards.
     */
    private final MockWebServer server = new MockWebServer();
    private Splash splash;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    // A reply of 25 entries, entry 24 filled with the given values.
    private static MockResponse reply(String packageName, String status, String ads, String adId) {
        // The other 24 entries are empty objects, so Gson leaves all their fields null; only index
        // 24 carries values. The arguments are pasted in without escaping, so they must not
        // contain quotes.
        return new MockResponse().setBody("{\"videoApplicationServer\":[" + "{},".repeat(24)
                + "{\"packageName\":\"" + packageName + "\",\"applicationStatus\":\"" + status
                + "\",\"facebookAdsStutus\":\"" + ads + "\",\"admobInterAdsIdOnSplash\":\"" + adId + "\"}]}");
    }

    /**
     * Call this once per test: replies must be queued before start so they are served in order,
     * and the property must be set before the activity is built, because RetroClient reads it on
     * each call.
     */
    private void start(MockResponse... responses) throws Exception {
        for (MockResponse response : responses) server.enqueue(response);
        server.start();
        System.setProperty("config.server.url", server.url("/").toString());
        splash = Robolectric.buildActivity(Splash.class).setup().get();
    }

    /**
     * Checks first, then sleeps 50 ms and runs the queued main-looper tasks, such as the ad stub's
     * posted callbacks. It tries up to 100 times, about 5 seconds, and returns false on timeout.
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return false;
    }

    private Intent awaitStarted() throws InterruptedException {
        // The one-slot array lets the lambda keep the intent, because a captured local must be
        // effectively final; getNextStartedActivity removes each intent it returns.
        Intent[] started = new Intent[1];
        assertTrue(await(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null));
        return started[0];
    }

    private void assertOpensMainActivity() throws InterruptedException {
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private void clickPositive(String title) throws InterruptedException {
        // The title check includes any trailing space. The cast works because the dialog builder's
        // show() returns a MaterialDialog.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void startsFullScreenWithoutTitleAndOpensMainActivityForFb() throws Exception {
        start(reply(APP, "active", "fb", ""));
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(splash.getSupportActionBar());
        assertOpensMainActivity();
    }

    @Test
    public void noConnectionToastsAndCloses() throws Exception {
        // A null active network makes NetworkCheck.isConnect return false; no reply is queued.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        start();
        assertEquals("No Internet Connection,Please try again with a working internet", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void packageMismatchDialogClosesOnOk() throws Exception {
        start(reply("com.other.app", "active", "fb", ""));
        clickPositive("Package MisMatch ");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rateOpensStoreListingAndCloses() throws Exception {
        start(reply(APP, "rate", "fb", ""));
        clickPositive("IMPORTANT NOTICE !");
        // After OK, the next started intent carries a market: URI for this package.
        assertEquals("market://details?id=" + APP, awaitStarted().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void blockDialogClosesOnOk() throws Exception {
        start(reply(APP, "block", "admob", "unit"));
        clickPositive("Wait wait wait!");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void admobOpensMainActivityAfterAdClosedOnEachResume() throws Exception {
        // The second identical reply serves a request made again after onResume. A non-empty unit
        // id makes the ad stub report a load, and it reports a close after show.
        start(reply(APP, "active", "admob", "unit"), reply(APP, "active", "admob", "unit"));
        assertOpensMainActivity();
        splash.onResume();
        assertOpensMainActivity();
    }

    @Test
    public void admobOpensMainActivityWhenAdFailsToLoad() throws Exception {
        // An empty unit id makes the ad stub call onAdFailedToLoad, yet MainActivity must still
        // open.
        start(reply(APP, "active", "admob", ""));
        assertOpensMainActivity();
    }

    @Test
    public void failureOrUnsuccessfulStatusToastsAndRetriesAfterTwoSeconds() throws Exception {
        // Request 1 loses its connection at once (a call failure), request 2 gets HTTP 500 (an
        // unsuccessful response), and request 3 succeeds.
        start(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START),
                new MockResponse().setResponseCode(500), reply(APP, "active", "fb", ""));
        for (int i = 1; i <= 2; i++) {
            int requests = i;
            // After request n, the n-th busy toast appears; idling the looper 2 seconds in
            // Robolectric's clock fires the posted retry, which makes request n+1.
            assertTrue(await(() -> ShadowToast.shownToastCount() == requests));
            assertEquals("Server Is Busy Please try again later", ShadowToast.getTextOfLatestToast());
            assertEquals(requests, server.getRequestCount());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertOpensMainActivity();
        // Exactly three requests show that no retry follows the successful reply.
        assertEquals(3, server.getRequestCount());
    }
}
