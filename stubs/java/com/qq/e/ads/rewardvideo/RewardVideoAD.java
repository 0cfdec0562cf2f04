/*
 * Stand-in for the GDT ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    /** The ad last made, so that a test or a run can act as the viewer through its listener. */
    public static RewardVideoAD last;
    /** How long the video plays before the viewer, having watched it, closes it. */
    public static final long PLAY_MILLIS = 15000;
    /** How long a loaded ad stays valid, on the SystemClock.elapsedRealtime() clock. */
    public static final long VALID_MILLIS = 30 * 60 * 1000;

    public RewardVideoADListener listener;
    private final String mPosId;
    private long mExpireTimestamp;
    private boolean mShown;

    /**
     * The activity and app id are ignored here.
     */
    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        last = this;
        this.listener = listener;
        mPosId = posId;
    }

    public void loadAD() {
        if (mPosId.isEmpty()) {
            listener.onError(new AdError(AdError.NO_AD, "no ad for an empty placement id"));
        } else {
            mShown = false;
            mExpireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        }
    }

    public boolean hasShown() {
        return mShown;
    }

    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    public void showAD() {
        mShown = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        handler.postDelayed(() -> {
            // The viewer always watches to the end here, so onADClick never fires and onReward
            // always does.
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        }, PLAY_MILLIS);
    }
}
