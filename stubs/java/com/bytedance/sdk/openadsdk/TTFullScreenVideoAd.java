/*
 * Stand-in for the Pangle ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    /** The ad last made, so that a test or a run can act as the viewer through its listener. */
    public static TTFullScreenVideoAd last;
    /** How long the video plays before the viewer, having watched it, closes it. */
    public static final long PLAY_MILLIS = 15000;

    public FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
        last = this;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdShow());
        // The viewer here always watches to the end, so onSkippedVideo and onAdVideoBarClick never
        // fire.
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        }, PLAY_MILLIS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }
}
