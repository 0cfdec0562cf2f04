/*
 * Stand-in for the Pangle ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    /** The error code of a load that gets no ad, as for an empty code id. */
    public static final int NO_AD = 20001;

    private final Context mContext;

    protected TTAdNative(Context context) {
        mContext = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadInteractionExpressAd(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // Only an empty code id fails here; Pangle also fails for unknown ids or when offline.
        if (adSlot.codeId.isEmpty()) {
            listener.onError(NO_AD, "no ad for an empty code id");
        } else {
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(mContext)));
        }
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (adSlot.codeId.isEmpty()) {
            listener.onError(NO_AD, "no ad for an empty code id");
        } else {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        }
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (adSlot.codeId.isEmpty()) {
            listener.onError(NO_AD, "no ad for an empty code id");
        } else {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }
    }

    /**
     * The timeout is ignored and onTimeout never fires in this stub; Pangle calls it when a load
     * outlasts the timeout.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (adSlot.codeId.isEmpty()) {
            listener.onError(NO_AD, "no ad for an empty code id");
        } else {
            listener.onSplashAdLoad(new TTSplashAd(mContext));
        }
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }
}
