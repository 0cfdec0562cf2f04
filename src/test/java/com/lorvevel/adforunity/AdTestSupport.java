/*
 * Base for the tests that drive the library through SAAdUnityCommon as Unity would. Before each
 * test it clears the singletons and the static SAAdConfig tables, reads the sample config into a
 * JSONObject the test may edit, and starts a config server over an empty temporary folder. A test
 * edits config and then calls startGame, which writes it where the server reads it, starts init
 * and waits for completion; until that write the folder holds no config file. Helpers then advance
 * the main looper, read Unity's callbacks and find banner containers.
 */
package com.lorvevel.adforunity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.lorvevel.ad.SAAdCommon;
import com.lorvevel.ad.SAAdConfig;
import com.lorvevel.adbuad.SABuadBanner;
import com.lorvevel.adbuad.SABuadCommon;
import com.lorvevel.adgdt.SAGdtCommon;
import com.unity3d.player.UnityPlayer;

import configserver.ConfigServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Runs the game as Unity does: the sample config served by the config server replacement, a game
 * Activity, and Unity's calls into SAAdUnityCommon. The library keeps its state in statics, which
 * Robolectric keeps between tests, so each test starts from a fresh one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestSupport {
    /**
     * The game id whose file is read from stubs/config and written under the same name for the
     * server.
     */
    protected static final String GAME = "20001";

    /**
     * TemporaryFolder gives each test a new folder and deletes it afterwards, so one test's config
     * file never reaches another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected ConfigServer server;
    protected File configDir;
    protected JSONObject config;
    protected Activity activity;

    @Before
    public void startHost() throws Exception {
        // m_instance is private, so each singleton field is cleared by reflection; SABuadBanner's
        // private banner view the same way.
        for (Class<?> single : new Class<?>[]{SAAdCommon.class, SABuadCommon.class, SAGdtCommon.class}) {
            setStatic(single, "m_instance", null);
        }
        setStatic(SABuadBanner.class, "mBannerView", null);
        SABuadBanner.mBannerParentLayout = null;
        // The log is turned on as showlog "1" would, and the config tables are emptied to arrays
        // sized by SAAdConfig's own limits.
        SAAdConfig.mShowLog = "1";
        SAAdConfig.mShowOrder = new String[0];
        SAAdConfig.mVectorAd = new Vector[SAAdConfig.VEC_MAX];
        SAAdConfig.mChannelID = new String[SAAdConfig.KEY_MAX][0];
        SAAdConfig.mKeyAd = new String[SAAdConfig.VEC_MAX][SAAdConfig.KEY_MAX][0];
        // Without this, unityCallbacks would also see messages from earlier tests.
        UnityPlayer.messages.clear();

        configDir = temp.newFolder();
        // Read once into config; changes a test makes reach the server only when startGame or
        // writeConfig writes them.
        config = new JSONObject(new String(Files.readAllBytes(new File("stubs/config/" + GAME + ".json").toPath()), StandardCharsets.UTF_8));
        // The server reads the empty temporary folder, not stubs/config, so the game has no file
        // to serve until writeConfig.
        server = new ConfigServer(configDir);
        SAAdCommon.mConfigBaseUrl = server.getBaseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Runs even when the test failed, so the server never outlives its test.
        server.stop();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Replaces the show order in the in-memory config; showOrder("gdt_key") leaves that network
     * alone in the order.
     */
    protected void showOrder(String... networks) throws Exception {
        config.put("showOrder", new JSONArray(Arrays.asList(networks)));
    }

    /**
     * Overwrites the file served for GAME; the text need not be valid JSON, which the retry test
     * relies on.
     */
    protected void writeConfig(String text) throws Exception {
        Files.write(new File(configDir, GAME + ".json").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves the config, starts the game as Unity does and waits until init completes. */
    protected void startGame(String channel, boolean showSplash) throws Exception {
        writeConfig(config.toString());
        SAAdUnityCommon.initAd(activity, GAME, channel, showSplash, "AdManager", "OnAdEvent");
        // Fails the test when init has not completed within 10 seconds of wall time.
        assertTrue("init completed", waitForInit(10000));
    }

    /**
     * The main looper is idled before each check because init completes through its tasks; the 20
     * ms real sleeps let background work proceed. Returns false once the deadline passes.
     */
    protected boolean waitForInit(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (SAAdUnityCommon.isInitAdCompleted()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the shown ads play on the main looper for this long. */
    protected static void play(long millis) {
        // idleFor moves the looper's clock forward and runs every task due in that span, so 20
        // seconds of ad play takes no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Asserts every message went to AdManager.OnAdEvent, as startGame asked, and keeps only each
     * payload's callback field in send order; optString gives an empty string when the field is
     * missing.
     */
    protected static List<String> unityCallbacks() throws Exception {
        List<String> callbacks = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            assertTrue(message[0].equals("AdManager") && message[1].equals("OnAdEvent"));
            callbacks.add(new JSONObject(message[2]).optString("callback"));
        }
        return callbacks;
    }

    /** The banner containers added to an Activity's content. */
    protected static List<ViewGroup> banners(Activity host) {
        // Every direct child of content is taken as a banner container and cast; a child that is
        // not a ViewGroup would throw ClassCastException.
        ViewGroup content = host.findViewById(android.R.id.content);
        List<ViewGroup> found = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            found.add((ViewGroup) content.getChildAt(i));
        }
        return found;
    }
}
