/*
 * Stand-in for the Pangle ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    /** The countdown after which the splash ends by itself. */
    public static final long COUNTDOWN_MILLIS = 5000;

    public AdInteractionListener listener;
    private final View mView;

    TTSplashAd(Context context) {
        mView = new View(context);
        mView.setOnClickListener(v -> listener.onAdClicked(v, 0));
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        // Here the show and the countdown start when the listener is set, not when the view
        // appears, and onAdSkip never fires.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> this.listener.onAdShow(mView, 0));
        handler.postDelayed(() -> this.listener.onAdTimeOver(), COUNTDOWN_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }
}
