/*
 * Tests init and the online config: which ad names each channel loads, how the show order limits
 * them, retries after a failed fetch or bad JSON, a failed answer that is dropped without retry,
 * the showlog switch and the version string.
 */
package com.lorvevel.adforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvevel.ad.SAAdCommon;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;

/** Start and online config; version. */
public class StartTest extends AdTestSupport {

    @Test
    public void initFetchesTheConfigAndLoadsEveryAdType() throws Exception {
        startGame("huawei", false);

        // Under the default order all four types are available right after init.
        assertTrue(SAAdUnityCommon.isBannerAvailable("banner_main"));
        assertTrue(SAAdUnityCommon.isInterstitialAvailable("inter_level"));
        assertTrue(SAAdUnityCommon.isVideoAvailable("video_coins"));
        assertTrue(SAAdUnityCommon.isFullVideoAvailable("full_level"));
        // huawei's own block lists banner_main alone, so banner_shop is never loaded.
        assertFalse(SAAdUnityCommon.isBannerAvailable("banner_shop"));
        // Log lines under the SA_Ad tag show that showlog "1" leaves logging on.
        assertFalse(ShadowLog.getLogsForTag("SA_Ad").isEmpty());
    }

    @Test
    public void aChannelWithoutABlockTakesOther() throws Exception {
        startGame("xiaomi", false);

        // A channel without its own block also loads names the default channel's block lacks, such
        // as banner_shop and video_life.
        assertTrue(SAAdUnityCommon.isBannerAvailable("banner_shop"));
        assertTrue(SAAdUnityCommon.isVideoAvailable("video_life"));
    }

    @Test
    public void aNameTheNetworkLacksIsNotLoaded() throws Exception {
        showOrder("gdt_key");
        JSONArray banners = config.getJSONObject("gdt_key").getJSONArray("bannerid");
        // Drops banner_shop from the Gdt list; with Gdt alone in the order, that name is never
        // loaded.
        banners.remove(1);
        startGame("xiaomi", false);

        assertTrue(SAAdUnityCommon.isBannerAvailable("banner_main"));
        assertFalse(SAAdUnityCommon.isBannerAvailable("banner_shop"));
    }

    @Test
    public void aFailedFetchOrBadJsonIsRetried() throws Exception {
        // Port 0 yields a free port; the socket closes at the block's end, leaving an address
        // nothing listens on, so the fetch fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            SAAdCommon.mConfigBaseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        SAAdUnityCommon.initAd(activity, GAME, "huawei", false, "AdManager", "OnAdEvent");
        // 500 ms is enough for a failed attempt but init must not complete.
        assertFalse(waitForInit(500));

        // Truncated JSON served next: the fetch now succeeds but the parse fails, and init must
        // still retry.
        writeConfig("{\"showlog\": \"1\", \"showOrder\": [");
        SAAdCommon.mConfigBaseUrl = server.getBaseUrl();
        assertFalse(waitForInit(500));

        writeConfig(config.toString());
        // Once valid JSON is served, a later retry completes init.
        assertTrue(waitForInit(10000));
        // Each retry's timer thread ends once it has run.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer- followed by a number, so this finds each
            // retry timer.
            if (thread.getName().startsWith("Timer-")) {
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void anotherErrnoIsDroppedWithoutRetry() throws Exception {
        // Nothing is written before this init, so the server has no file for the game; that answer
        // is not retried, and writing the config afterwards does not complete init.
        SAAdUnityCommon.initAd(activity, GAME, "huawei", false, "AdManager", "OnAdEvent");
        assertFalse(waitForInit(1000));

        writeConfig(config.toString());
        assertFalse(waitForInit(1000));
    }

    @Test
    public void showlogOtherThanOneTurnsTheLogOff() throws Exception {
        // Any showlog value but "1", even "true", turns logging off.
        config.put("showlog", "true");
        startGame("huawei", false);
        // Clears the log lines from init so only the later call's lines count.
        ShadowLog.clear();

        SAAdUnityCommon.isBannerAvailable("banner_main");
        assertTrue(ShadowLog.getLogsForTag("SA_Ad").isEmpty());
    }

    @Test
    public void versionIsTheLibrarysVersion() {
        assertEquals("saad-2.0", SAAdUnityCommon.getSAAdVersion());
    }
}
