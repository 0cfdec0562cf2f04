/*
 * Stand-in for the Pangle ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    /** The ad last made, so that a test or a run can act as the viewer through its listener. */
    public static TTRewardVideoAd last;
    /** How long the video plays before the viewer, having watched it, closes it. */
    public static final long PLAY_MILLIS = 15000;

    public RewardAdInteractionListener listener;
    private final AdSlot mAdSlot;

    TTRewardVideoAd(AdSlot adSlot) {
        last = this;
        mAdSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdShow());
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            // The reward is always verified here with the slot's amount and name; Pangle may
            // report false.
            listener.onRewardVerify(true, mAdSlot.rewardAmount, mAdSlot.rewardName);
            listener.onAdClose();
        }, PLAY_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
    }
}
