/*
 * The Gdt ad code reports the same eleven events as SABuadListener, each with network name and ad
 * ID: video end and skip, interstitial and splash close, full-screen video end and skip, and a
 * click for each of the five ad types.
 */
package com.lorvevel.adgdt;

/**
 * Events of the Gdt ads, each with the network name (mAdName) and the ad ID.
 */
public interface SAGdtListener {
	void onGdtVideoComplete(String channel, String key);
	void onGdtVideoSkipped(String channel, String key);
	void onGdtInterstitialClosed(String channel, String key);
	void onGdtFullVideoComplete(String channel, String key);
	void onGdtFullVideoSkipped(String channel, String key);
	void onGdtSplashClosed(String channel, String key);
	void onGdtBannerClicked(String channel, String key);
	void onGdtInterstitialClicked(String channel, String key);
	void onGdtVideoClicked(String channel, String key);
	void onGdtFullVideoClicked(String channel, String key);
	void onGdtSplashClicked(String channel, String key);
}
