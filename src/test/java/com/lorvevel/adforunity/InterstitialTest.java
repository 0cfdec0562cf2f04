/*
 * Tests Buad and Gdt interstitials: a shown interstitial is unavailable, its click reaches Unity
 * and its close makes it and the other types available again, while one loaded as another is on
 * screen survives that one's close.
 */
package com.lorvevel.adforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.junit.Test;

import java.util.Collections;

/** Interstitial. */
public class InterstitialTest extends AdTestSupport {

    @Test
    public void interstitialIsGoneOnceShownAndItsCloseReloadsEveryType() throws Exception {
        showOrder("buad_key");
        startGame("huawei", false);
        SAAdUnityCommon.initInterstitial("inter_level");
        assertTrue(SAAdUnityCommon.isInterstitialAvailable("inter_level"));
        // Taken right after the load so the test can fire its listener by hand.
        TTNativeExpressAd interstitial = TTNativeExpressAd.last;

        SAAdUnityCommon.showVideo("video_coins");
        SAAdUnityCommon.showInterstitial("inter_level");
        assertFalse(SAAdUnityCommon.isInterstitialAvailable("inter_level"));
        assertFalse(SAAdUnityCommon.isVideoAvailable("video_coins"));

        // A null view and type 0 are passed; only the forwarded callback name is checked.
        interstitial.listener.onAdClicked(null, 0);
        assertEquals(Collections.singletonList("onInterstitialClicked"), unityCallbacks());

        // The interstitial closes before the video ends; its close loads both again.
        play(TTNativeExpressAd.SHOW_MILLIS);
        // The video shown alongside has not yet ended, so only the interstitial's close can have
        // made it available again.
        assertTrue(SAAdUnityCommon.isInterstitialAvailable("inter_level"));
        assertTrue(SAAdUnityCommon.isVideoAvailable("video_coins"));
    }

    @Test
    public void gdtInterstitialLoadedWhileOneIsShownStaysAfterTheClose() throws Exception {
        showOrder("gdt_key");
        startGame("huawei", false);
        SAAdUnityCommon.showInterstitial("inter_level");
        assertFalse(SAAdUnityCommon.isInterstitialAvailable("inter_level"));

        // Loaded while the first is on screen; after PLAY_MILLIS the first has closed and the new
        // one must still count as available.
        SAAdUnityCommon.initInterstitial("inter_level");
        play(UnifiedInterstitialAD.PLAY_MILLIS);
        assertTrue(SAAdUnityCommon.isInterstitialAvailable("inter_level"));
    }
}
