/*
 * Stand-in for the GDT ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** The countdown after which the splash ends by itself. */
    public static final long COUNTDOWN_MILLIS = 5000;

    public SplashADListener listener;
    private final Activity mActivity;
    private final String mPosId;

    /**
     * fetchDelay and the app id are ignored here.
     */
    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        mActivity = activity;
        mPosId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (mPosId.isEmpty()) {
            listener.onNoAD(new AdError(AdError.NO_AD, "no ad for an empty placement id"));
            return;
        }
        View view = new View(mActivity);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
        listener.onADLoaded(SystemClock.elapsedRealtime() + COUNTDOWN_MILLIS);
        listener.onADPresent();
        listener.onADExposure();
        // Only one tick, of 0, is sent here; GDT ticks through the countdown.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onADTick(0);
            listener.onADDismissed();
        }, COUNTDOWN_MILLIS);
    }
}
