/*
 * Runs MainActivity under Robolectric against a local settings server and checks how the ad
 * manager chooses AdMob and Facebook interstitials from fetched or cached settings, shows them and
 * reloads them. The server starts once for the class on a free port, and its URL reaches
 * RestClient through the settings.url property before any request is made. Each test first clears
 * the manager and both ad singletons, so no ads carry over from an earlier test. Server answers
 * arrive as callbacks posted to the main looper, and waitFor runs them.
 */
package com.selravik.waterfall.photo.collage.frame.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;
import mylibsutil.util.SharePrefUtils;
import server.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class ManagerAdsTest {
    /**
     * Preference key under which the fetched controlAds JSON is cached.
     */
    private static final String KEY = "KEY_SAVE_SETTING_ADS";
    /**
     * A controlAds body that turns AdMob on and Facebook off; the flags are strings.
     */
    private static final String ADMOB_ONLY = "{\"admob\":\"true\",\"facebook\":\"false\"}";
    private static Path folder;
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        folder = Files.createTempDirectory("settings");
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = SettingsServer.start(0, folder);
        System.setProperty("settings.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void resetSingletons() throws Exception {
        ManagerAds.managerAds = null;
        // Both singleton fields are private, so they are cleared through reflection; a null target
        // works because the fields are static.
        for (Field field : new Field[]{AdmobAds.class.getDeclaredField("admobAds"), FacebookAds.class.getDeclaredField("facebookAds")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds: the sleep gives the server thread time
     * to answer, and idle runs the callback it posted. The final assert fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Right after start, before any server answer, both networks are on by default: Facebook's ad
     * fails to load and AdMob's loads.
     */
    @Test
    public void startLoadsAdmobWhenFacebookFails() {
        // The package name is what the app asks the server for, so the settings files below are
        // named after it.
        assertEquals("com.selravik.waterfall.photo.collage.frame", start().get().getPackageName());
        assertNotNull(ManagerAds.managerAds);
        assertFalse(FacebookAds.getInstance().interstitialAd.isAdLoaded());
        assertTrue(AdmobAds.getInstance().interstitialAd.isLoaded());
    }

    @Test
    public void fetchedSettingsAreCachedForTheNextStart() throws Exception {
        Path file = Files.writeString(folder.resolve("com.selravik.waterfall.photo.collage.frame.json"), ADMOB_ONLY);
        ActivityController<MainActivity> first = start();
        // Blocks until the first start's fetch has cached the served JSON.
        waitFor(() -> ADMOB_ONLY.equals(SharePrefUtils.getString(KEY, "")));
        // From now on the server sends controlAds as null.
        Files.writeString(file, "null");
        first.destroy();
        start();
        // The second start decides from the cache before its own fetch returns.
        assertTrue(ManagerAds.managerAds.isAdmob());
        assertFalse(ManagerAds.managerAds.isFacebook());
        // The null settings from that fetch then leave an empty string in the cache; the default x
        // tells an empty value apart from a missing key.
        waitFor(() -> SharePrefUtils.getString(KEY, "x").isEmpty());
        // Removed so that later tests get a 404 again.
        Files.delete(file);
    }

    @Test
    public void failedFetchIsLoggedAndDefaultsStay() throws Exception {
        start();
        // With no file the server answers 404, which the manager logs under its own tag.
        waitFor(() -> ShadowLog.getLogsForTag("ManagerAds").stream().anyMatch(log -> log.msg.startsWith("SERVER ERROR 404")));
        // Nothing is cached, and both networks keep their default of on.
        assertEquals("", SharePrefUtils.getString(KEY, ""));
        assertTrue(ManagerAds.managerAds.isAdmob() && ManagerAds.managerAds.isFacebook());
    }

    @Test
    public void cachedSettingsDecideTheNetworks() throws Exception {
        // Preferences are set up before start so the manager finds the cached settings; both use
        // the package name, so they share one file.
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        SharePrefUtils.putString(KEY, ADMOB_ONLY);
        start();
        assertTrue(AdmobAds.getInstance().interstitialAd.isLoaded());
        // With Facebook off, its ad is never created, not just left unloaded.
        assertNull(FacebookAds.getInstance().interstitialAd);

        resetSingletons();
        // A missing admob flag counts as off too.
        SharePrefUtils.putString(KEY, "{\"facebook\":\"true\"}");
        start();
        assertNull(AdmobAds.getInstance().interstitialAd);
        assertFalse(FacebookAds.getInstance().interstitialAd.isAdLoaded());
    }

    @Test
    public void showFullBannerShowsTheLoadedAd() {
        MainActivity activity = start().get();
        List<Boolean> closed = new ArrayList<>();
        ManagerAds.managerAds.showFullBanner(closed::add);
        ManagerAds.managerAds.showFullBanner(closed::add);
        FacebookAds.getInstance().initInterstitialAd(activity, "123_456");
        ManagerAds.managerAds.showFullBanner(closed::add);
        assertEquals(List.of(true, false, true), closed);
    }

    /**
     * reloadAds keeps an ad that is still loaded, replaces a shown one while AdMob is on, and
     * loads nothing once AdMob is switched off.
     */
    @Test
    public void reloadAdsLoadsOnlyWhenNeeded() {
        MainActivity activity = start().get();
        ManagerAds managerAds = ManagerAds.managerAds;
        AdmobAds.InterstitialAd loaded = AdmobAds.getInstance().interstitialAd;
        managerAds.reloadAds(activity);
        assertSame(loaded, AdmobAds.getInstance().interstitialAd);

        managerAds.showFullBanner(null);
        managerAds.reloadAds(activity);
        assertNotSame(loaded, AdmobAds.getInstance().interstitialAd);
        assertTrue(AdmobAds.getInstance().interstitialAd.isLoaded());

        managerAds.showFullBanner(null);
        // After the show, turning AdMob off leaves the spent ad in place.
        managerAds.setAdmob(false);
        managerAds.reloadAds(activity);
        assertFalse(AdmobAds.getInstance().interstitialAd.isLoaded());
    }

    @Test
    public void onDestroyReleasesFacebookAndStartsAgain() {
        ActivityController<MainActivity> first = start();
        ManagerAds old = ManagerAds.managerAds;
        FacebookAds.getInstance().initInterstitialAd(first.get(), "123_456");
        first.destroy();
        assertNull(ManagerAds.managerAds);
        assertNull(FacebookAds.getInstance().interstitialAd);
        start();
        assertNotSame(old, ManagerAds.managerAds);
        assertNotNull(FacebookAds.getInstance().interstitialAd);
    }
}
