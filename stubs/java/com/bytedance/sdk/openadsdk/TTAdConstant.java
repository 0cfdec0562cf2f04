/*
 * Stand-in for the Pangle ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int TITLE_BAR_THEME_DARK = 1;
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;

    public enum RitScenes { CUSTOMIZE_SCENES }
}
