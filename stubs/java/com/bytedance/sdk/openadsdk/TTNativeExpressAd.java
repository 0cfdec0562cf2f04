/*
 * Stand-in for the Pangle ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    /** The ad last made, so that a test or a run can act as the viewer through its listener. */
    public static TTNativeExpressAd last;
    /** How long a shown interstitial stays before the viewer closes it. */
    public static final long SHOW_MILLIS = 5000;

    public ExpressAdInteractionListener listener;
    private final View mView;

    TTNativeExpressAd(Context context) {
        last = this;
        mView = new View(context);
        mView.setOnClickListener(v -> listener.onAdClicked(v, 0));
    }

    /**
     * Ignored here; Pangle uses it to rotate banners.
     */
    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Rendering always succeeds at once with a fixed 640 by 100 size here; Pangle renders
        // asynchronously and may call onRenderFail.
        listener.onRenderSuccess(mView, 640, 100);
    }

    public void showInteractionExpressAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdShow(mView, 0));
        handler.postDelayed(() -> ((AdInteractionListener) listener).onAdDismiss(), SHOW_MILLIS);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
