/*
 * Holds the state every GDT ad wrapper shares, the context, app ID and event listener, in a
 * singleton made on first use, plus one list of wrappers per ad format keyed by each wrapper's ID.
 * Each init method looks the ID up and reuses the wrapper it finds or makes one, initialises it
 * and appends it, so an ID is listed once. Show, hide and availability calls look the ID up the
 * same way and do nothing or return false for an ID not yet initialised. init must run before any
 * wrapper is made, since wrappers read mContext and mAppID from here.
 */
package com.lorvevel.adgdt;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class SAGdtCommon {

	/**
	 * Made by the first instance() call and never replaced.
	 */
	private static SAGdtCommon m_instance = null;
	/**
	 * False until init sets it, so log prints nothing before then.
	 */
	private boolean mDebug;
	
	/**
	 * Wrappers cast this to Activity when loading and showing, so it has to be one.
	 */
	public Context mContext;
	public String mAppID;
	public SAGdtListener mListener;
	
	private ArrayList<SAGdtVideo> mGdtVideoList;
	private ArrayList<SAGdtInterstitial> mGdtInterstitialList;
	private ArrayList<SAGdtBanner> mGdtBannerList;
	private ArrayList<SAGdtFullVideo> mGdtFullVideoList;
	private ArrayList<SAGdtSplash> mGdtSplashList;
	
	/**
	 * Passed to the listener as the network name with banner click events.
	 */
	public final String mAdName = "Gdt";
	
	/**
	 * Set only by init; nothing here resets it.
	 */
	public boolean mInitCompleted;
	
	public SAGdtCommon() {
		mGdtVideoList = new ArrayList<SAGdtVideo>();
		mGdtInterstitialList = new ArrayList<SAGdtInterstitial>();
		mGdtBannerList = new ArrayList<SAGdtBanner>();
		mGdtFullVideoList = new ArrayList<SAGdtFullVideo>();
		mGdtSplashList = new ArrayList<SAGdtSplash>();
		mInitCompleted = false;
	}
	
	public static SAGdtCommon instance() {
        if (m_instance == null){
        	m_instance = new SAGdtCommon();
        }
        return m_instance;
    }
	
	/**
	 * Only stores its arguments; no ad is requested. The first log line runs under the previous
	 * mDebug, so it is silent on the first call.
	 */
	public void init(Context c, String appID, boolean debug, SAGdtListener listen){
		log("SAGdtCommon init");
		mListener = listen;
		mContext = c;
		mAppID = appID;
		mDebug = debug;
		
		mInitCompleted = true;
	}
	
	/**
	 * Later loads and shows use the new context, and a banner whose layout belongs to the old
	 * activity moves to this one on its next show.
	 */
	public void setContext(Context c){
		log("SAGdtCommon setContext");
		mContext = c;
	}
	
	/**
	 * A second call with the same ID reloads through the existing wrapper rather than adding
	 * another entry.
	 */
	public void initVideo(String videoID){
		log("SAGdtCommon initVideo " + videoID);
		SAGdtVideo ad = getVideoAD(videoID);
		if (ad != null) {
			ad.initVideo(videoID);
		} else {
			ad = new SAGdtVideo();
			ad.initVideo(videoID);
			mGdtVideoList.add(ad);
		}
	}
	
	/**
	 * An ID never passed to initVideo matches nothing and is ignored after logging.
	 */
	public void showVideo(String videoID){
		log("SAGdtCommon showVideo " + videoID);
		SAGdtVideo ad = getVideoAD(videoID);
		if (ad != null) {
			ad.showVideo();
		}
	}
	
	public boolean isVideoAvailable(String videoID){
		log("SAGdtCommon isVideoAvailable " + videoID);
		SAGdtVideo ad = getVideoAD(videoID);
		if (ad != null) {
			return ad.isVideoAvailable();
		}
		return false;
	}
	
	public void initInterstitial(String interstitialID){
		log("SAGdtCommon initInterstitial " + interstitialID);
		SAGdtInterstitial ad = getInterstitialAD(interstitialID);
		if (ad != null) {
			ad.initInterstitial(interstitialID);
		} else {
			ad = new SAGdtInterstitial();
			ad.initInterstitial(interstitialID);
			mGdtInterstitialList.add(ad);
		}
	}
	
	public void showInterstitial(String interstitialID){
		log("SAGdtCommon showInterstitial " + interstitialID);
		SAGdtInterstitial ad = getInterstitialAD(interstitialID);
		if (ad != null) {
			ad.showInterstitial();
		}
	}
	
	public boolean isInterstitialAvailable(String interstitialID){
		log("SAGdtCommon isInterstitialAvailable " + interstitialID);
		SAGdtInterstitial ad = getInterstitialAD(interstitialID);
		if (ad != null) {
			return ad.isInterstitialAvailable();
		} else {
			// Reached when no interstitial was initialised under this ID.
			log("SAGdtCommon isInterstitialAvailable 广告key不对，需要校验一下");
		}
		return false;
	}
	
	public void initBanner(String bannerID) {
		log("SAGdtCommon initBanner " + bannerID);
		SAGdtBanner ad = getBannerAD(bannerID);
		if (ad != null) {
			ad.initBanner(bannerID);
		} else {
			ad = new SAGdtBanner();
			ad.initBanner(bannerID);
			mGdtBannerList.add(ad);
		}
	}

	/**
	 * Unlike initBanner, makes the wrapper load a fresh view even when it already holds one.
	 */
	public void initBannerAlways(String bannerID) {
		log("SAGdtCommon initBannerAlways " + bannerID);
		SAGdtBanner ad = getBannerAD(bannerID);
		if (ad != null) {
			ad.initBannerAlways(bannerID);
		} else {
			ad = new SAGdtBanner();
			ad.initBannerAlways(bannerID);
			mGdtBannerList.add(ad);
		}
	}
	
	/**
	 * nType goes to SAGdtBanner unchanged: 0 for top, any other value for bottom.
	 */
	public void showBanner(String bannerID, int nType){
		log("SAGdtCommon showBanner " + bannerID);
		SAGdtBanner ad = getBannerAD(bannerID);
		if (ad != null) {
			ad.showBanner(nType);
		}
	}
	
	public void hideBanner(String bannerID){
		log("SAGdtCommon hideBanner " + bannerID);
		SAGdtBanner ad = getBannerAD(bannerID);
		if (ad != null) {
			ad.hideBanner();
		}
	}
	
	public boolean isBannerAvailable(String bannerID){
		log("SAGdtCommon isBannerAvailable " + bannerID);
		SAGdtBanner ad = getBannerAD(bannerID);
		if (ad != null) {
			return ad.isBannerAvailable();
		} else {
			log("SAGdtCommon isBannerAvailable 广告key不对，需要校验一下");
		}
		return false;
	}
	
	public void initFullVideo(String fullvideoID){
		log("SAGdtCommon initFullVideo " + fullvideoID);
		SAGdtFullVideo ad = getFullVideoAD(fullvideoID);
		if (ad != null) {
			ad.initFullVideo(fullvideoID);
		} else {
			ad = new SAGdtFullVideo();
			ad.initFullVideo(fullvideoID);
			mGdtFullVideoList.add(ad);
		}
	}
	
	public void showFullVideo(String fullvideoID){
		log("SAGdtCommon showFullVideo " + fullvideoID);
		SAGdtFullVideo ad = getFullVideoAD(fullvideoID);
		if (ad != null) {
			ad.showFullVideo();
		}
	}
	
	public boolean isFullVideoAvailable(String fullvideoID){
		log("SAGdtCommon isFullVideoAvailable " + fullvideoID);
		SAGdtFullVideo ad = getFullVideoAD(fullvideoID);
		if (ad != null) {
			return ad.isFullVideoAvailable();
		}
		return false;
	}
	
	/**
	 * An empty ID starts nothing; otherwise the ID reaches SAGdtSplashActivity as the SplashID
	 * extra, and that activity is started from mContext.
	 */
	public void initSplash(String splashID){
		log("SAGdtCommon initSplash " + splashID);
		if (splashID.equals("") ) return;
		Intent splashIntent = new Intent(mContext, SAGdtSplashActivity.class);
		splashIntent.putExtra("SplashID", splashID);
		mContext.startActivity(splashIntent);
	}
	
	public void log(String msg){
		if (mDebug){
			Log.d("SA_Gdt", msg);
		}
	}
	
	private SAGdtVideo getVideoAD(String videoID){
		for (int i = 0; i < mGdtVideoList.size(); i++) {
			if (mGdtVideoList.get(i).mVideoID.equals(videoID)) {
				return mGdtVideoList.get(i);
			}
		}
		return null;
	}
	
	private SAGdtInterstitial getInterstitialAD(String interstitialID){
		for (int i = 0; i < mGdtInterstitialList.size(); i++) {
			if (mGdtInterstitialList.get(i).mInterstitialID.equals(interstitialID)) {
				return mGdtInterstitialList.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Returns the first wrapper whose mBannerID equals the ID; SAGdtBanner.initBanner sets
	 * mBannerID before the wrapper is appended, so every listed banner can match.
	 */
	private SAGdtBanner getBannerAD(String bannerID){
		for (int i = 0; i < mGdtBannerList.size(); i++) {
			if (mGdtBannerList.get(i).mBannerID.equals(bannerID)) {
				return mGdtBannerList.get(i);
			}
		}
		return null;
	}
	
	private SAGdtFullVideo getFullVideoAD(String fullvideoID){
		for (int i = 0; i < mGdtFullVideoList.size(); i++) {
			if (mGdtFullVideoList.get(i).mFullVideoID.equals(fullvideoID)) {
				return mGdtFullVideoList.get(i);
			}
		}
		return null;
	}
	
	private SAGdtSplash getSplashAD(String splashID){
		for (int i = 0; i < mGdtSplashList.size(); i++) {
			if (mGdtSplashList.get(i).mSplashID.equals(splashID)) {
				return mGdtSplashList.get(i);
			}
		}
		return null;
	}
}
