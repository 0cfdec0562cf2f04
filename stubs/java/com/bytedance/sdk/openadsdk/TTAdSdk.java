/*
 * Stand-in for the Pangle ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * Initializes nothing here, unlike Pangle's init.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
