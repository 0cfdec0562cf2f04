/*
 * Tests reward videos on both networks. Watching to the end, skipping and clicking reach Unity; a
 * shown video is unavailable until it ends or closes, which makes every type available again. A
 * failed or expired Gdt video stays unavailable until the next initVideo, and a Java caller's
 * listener hears each video's own name on either network.
 */
package com.lorvevel.adforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lorvevel.ad.SAAdCommon;
import com.lorvevel.ad.SAAdNative;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reward video. */
public class VideoTest extends AdTestSupport {

    @Test
    public void videoWatchedToTheEndReachesUnityAndLoadsAgain() throws Exception {
        showOrder("buad_key");
        startGame("huawei", false);
        SAAdUnityCommon.initVideo("video_coins");
        assertTrue(SAAdUnityCommon.isVideoAvailable("video_coins"));

        SAAdUnityCommon.showVideo("video_coins");
        assertFalse(SAAdUnityCommon.isVideoAvailable("video_coins"));

        // PLAY_MILLIS of looper time plays the Buad video to its end, which sends onVideoComplete
        // and loads it again.
        play(TTRewardVideoAd.PLAY_MILLIS);
        assertEquals(Collections.singletonList("onVideoComplete"), unityCallbacks());
        assertTrue(SAAdUnityCommon.isVideoAvailable("video_coins"));
    }

    @Test
    public void skippedOrClickedVideoReachesUnityAndReloadsEveryType() throws Exception {
        showOrder("buad_key");
        startGame("huawei", false);
        TTRewardVideoAd video = TTRewardVideoAd.last;
        SAAdUnityCommon.showInterstitial("inter_level");
        SAAdUnityCommon.showVideo("video_coins");
        shadowOf(Looper.getMainLooper()).idle();

        // Both the click and the skip are forwarded in that order, unlike the full-screen video,
        // whose skip sends nothing.
        video.listener.onAdVideoBarClick();
        video.listener.onSkippedVideo();
        video.listener.onAdClose();
        assertEquals(Arrays.asList("onVideoClicked", "onVideoSkipped"), unityCallbacks());
        assertTrue(SAAdUnityCommon.isInterstitialAvailable("inter_level"));
        assertTrue(SAAdUnityCommon.isVideoAvailable("video_coins"));
    }

    @Test
    public void gdtVideoThatFailsOrExpiresIsUnavailableUntilTheNextInit() throws Exception {
        showOrder("gdt_key");
        startGame("huawei", false);

        // A NO_AD error leaves the video unavailable with no reload of its own; initVideo loads it
        // again.
        RewardVideoAD.last.listener.onError(new AdError(AdError.NO_AD, "no fill"));
        assertFalse(SAAdUnityCommon.isVideoAvailable("video_coins"));
        SAAdUnityCommon.initVideo("video_coins");
        assertTrue(SAAdUnityCommon.isVideoAvailable("video_coins"));

        // Once VALID_MILLIS have passed, the loaded Gdt video counts as expired.
        play(RewardVideoAD.VALID_MILLIS);
        assertFalse(SAAdUnityCommon.isVideoAvailable("video_coins"));
        SAAdUnityCommon.initVideo("video_coins");
        assertTrue(SAAdUnityCommon.isVideoAvailable("video_coins"));
    }

    @Test
    public void javaCallerHearsTheNameOfTheVideoOnEitherNetwork() throws Exception {
        // video_life is a GDT ad alone, so its show falls to the second network.
        config.getJSONObject("buad_key").getJSONArray("videoid").remove(1);
        writeConfig(config.toString());
        List<String> heard = new ArrayList<>();
        // Init here goes through SAAdCommon with a listener and no Unity object, yet
        // SAAdUnityCommon.isInitAdCompleted still reports its completion, which the wait below
        // relies on.
        SAAdCommon.instance().initAd(activity, GAME, "xiaomi", false, new SAAdNative.SAAdListener() {
            public void onVideoComplete(String strName) { heard.add("complete " + strName); }
            public void onVideoSkipped(String strName) { heard.add("skipped " + strName); }
            public void onBannerClicked(String strName) { }
            public void onInterstitialClicked(String strName) { }
            public void onVideoClicked(String strName) { }
            public void onFullVideoClicked(String strName) { }
            public void onSplashClicked(String strName) { }
        });
        assertTrue(waitForInit(10000));

        SAAdCommon.instance().showVideo("video_coins");
        play(TTRewardVideoAd.PLAY_MILLIS);
        SAAdCommon.instance().showVideo("video_life");
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the Gdt video before it ends counts as a skip and is reported with video_life's
        // name.
        RewardVideoAD.last.listener.onADClose();
        assertEquals(Arrays.asList("complete video_coins", "skipped video_life"), heard);
        // The GDT video loaded again after the close stays.
        assertTrue(SAAdCommon.instance().isVideoAvailable("video_life"));
    }
}
