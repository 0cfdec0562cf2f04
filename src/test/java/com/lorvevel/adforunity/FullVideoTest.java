/*
 * Tests the full-screen video on the Gdt and Buad networks: it is unavailable once shown, clicks
 * reach Unity while skips do not, and its end or close makes every ad type available again. Each
 * test picks one network with showOrder and drives the ad through its listener or the looper
 * clock.
 */
package com.lorvevel.adforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.junit.Test;

import java.util.Collections;

/** Full-screen video, on both networks. */
public class FullVideoTest extends AdTestSupport {

    @Test
    public void gdtFullVideoPlaysAndItsEndReloadsEveryType() throws Exception {
        showOrder("gdt_key");
        startGame("huawei", false);
        SAAdUnityCommon.initFullVideo("");
        assertTrue(SAAdUnityCommon.isFullVideoAvailable(""));
        // Taken right after the load so the test can fire its listener by hand.
        UnifiedInterstitialAD fullVideo = UnifiedInterstitialAD.last;

        SAAdUnityCommon.showFullVideo("full_level");
        // A shown ad counts as unavailable until it ends and loads again.
        assertFalse(SAAdUnityCommon.isFullVideoAvailable("full_level"));
        fullVideo.listener.onADClicked();
        assertEquals(Collections.singletonList("onFullVideoClicked"), unityCallbacks());

        // The video shown later still plays when the full-screen video ends and loads it again.
        play(UnifiedInterstitialAD.PLAY_MILLIS / 2);
        // Shown halfway through the full-screen video; the checks after the second half show both
        // types available again and no extra message sent to Unity.
        SAAdUnityCommon.showVideo("video_coins");
        assertFalse(SAAdUnityCommon.isVideoAvailable("video_coins"));
        play(UnifiedInterstitialAD.PLAY_MILLIS / 2);
        assertTrue(SAAdUnityCommon.isVideoAvailable("video_coins"));
        assertTrue(SAAdUnityCommon.isFullVideoAvailable("full_level"));
        assertEquals(Collections.singletonList("onFullVideoClicked"), unityCallbacks());
    }

    @Test
    public void buadFullVideoSkipOrClickReachesUnityAndReloadsEveryType() throws Exception {
        showOrder("buad_key");
        startGame("huawei", false);
        TTFullScreenVideoAd fullVideo = TTFullScreenVideoAd.last;
        SAAdUnityCommon.showInterstitial("inter_level");
        SAAdUnityCommon.showFullVideo("full_level");
        // Runs the queued shows on the main looper before availability is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SAAdUnityCommon.isFullVideoAvailable("full_level"));

        // Click, skip and close are fired in the order a user makes them; only the click is
        // forwarded, the skip sends Unity nothing.
        fullVideo.listener.onAdVideoBarClick();
        fullVideo.listener.onSkippedVideo();
        fullVideo.listener.onAdClose();
        assertEquals(Collections.singletonList("onFullVideoClicked"), unityCallbacks());
        assertTrue(SAAdUnityCommon.isFullVideoAvailable("full_level"));
        assertTrue(SAAdUnityCommon.isInterstitialAvailable("inter_level"));
    }
}
