/*
 * Stand-in for the Pangle ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /**
     * Requests no permission here, unlike Pangle.
     */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
