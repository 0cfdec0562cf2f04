/*
 * Declares the listener through which SAAdCommon tells a Java caller about video ends and skips
 * and about clicks on each ad type, every call naming the ad.
 */
package com.lorvevel.ad;

/**
 * Types handed to SAAdCommon by its callers.
 */
public class SAAdNative {

	/**
	 * Ad events that SAAdCommon reports to its caller, each with the ad's name.
	 */
	public interface SAAdListener {
		void onVideoComplete(String strName);
		void onVideoSkipped(String strName);
		void onBannerClicked(String strName);
		void onInterstitialClicked(String strName);
		void onVideoClicked(String strName);
		void onFullVideoClicked(String strName);
		void onSplashClicked(String strName);
	}
}
