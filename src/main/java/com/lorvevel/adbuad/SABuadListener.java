/*
 * Callbacks through which the Buad ad code reports video ends and skips, closes and clicks for
 * each ad type, with the network name and ad ID. They also carry interstitial and splash closes
 * and full-screen video ends, events SAAdListener has no method for.
 */
package com.lorvevel.adbuad;

/**
 * Events of the Buad ads, each with the network name (mAdName) and the ad ID.
 */
public interface SABuadListener {
    void onBuadVideoComplete(String channel, String key);
    void onBuadVideoSkipped(String channel, String key);
    void onBuadInterstitialClosed(String channel, String key);
    void onBuadFullVideoComplete(String channel, String key);
    void onBuadFullVideoSkipped(String channel, String key);
    void onBuadSplashClosed(String channel, String key);
    void onBuadBannerClicked(String channel, String key);
    void onBuadInterstitialClicked(String channel, String key);
    void onBuadVideoClicked(String channel, String key);
    void onBuadFullVideoClicked(String channel, String key);
    void onBuadSplashClicked(String channel, String key);
}
