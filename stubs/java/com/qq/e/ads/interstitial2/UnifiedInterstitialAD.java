/*
 * Stand-in for the GDT ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    /** The ad last made, so that a test or a run can act as the viewer through its listener. */
    public static UnifiedInterstitialAD last;
    /** How long a shown ad (or its video) runs before the viewer closes it. */
    public static final long PLAY_MILLIS = 15000;

    public UnifiedInterstitialADListener listener;
    public UnifiedInterstitialMediaListener mediaListener;
    private final String mPosId;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        last = this;
        this.listener = listener;
        mPosId = posId;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        if (mPosId.isEmpty()) {
            listener.onNoAD(new AdError(AdError.NO_AD, "no ad for an empty placement id"));
        } else {
            listener.onADReceive();
            listener.onVideoCached();
        }
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        play(false);
    }

    /**
     * The activity is ignored here; GDT shows the ad over it.
     */
    public void showFullScreenAD(Activity activity) {
        play(true);
    }

    private void play(boolean video) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        handler.postDelayed(() -> {
            // The viewer here never clicks, so onADClicked and onADLeftApplication never fire.
            if (video) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        }, PLAY_MILLIS);
    }
}
