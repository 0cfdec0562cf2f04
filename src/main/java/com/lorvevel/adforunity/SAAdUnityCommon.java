/*
 * Bridges Unity script calls to the SAAdCommon ad layer and sends ad events back to Unity. initAd
 * must run first: it stores the activity and the Unity callback target in static fields and hands
 * SAAdCommon a listener that turns each event into a small JSON message for
 * UnityPlayer.UnitySendMessage. Show and hide requests are posted to the activity's UI thread and
 * return at once, while init and availability calls go straight to SAAdCommon on the caller's
 * thread. All state is static, so there is one bridge per process and each initAd call overwrites
 * the previous call's settings.
 */
package com.lorvevel.adforunity;

import android.app.Activity;

import com.lorvevel.ad.SAAdCommon;
import com.lorvevel.ad.SAAdNative;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SAAdUnityCommon {
	
	/**
	 * Set only by initAd; every show and hide method posts through it, so calling one before
	 * initAd fails on a null reference.
	 */
	private static Activity mActivity = null;
	
	public static String		m_strGameID = "";
	public static String		m_strChannel = "";
	public static boolean		m_showSplash = false;
	/**
	 * Unity receiver object and method name for event messages; if either is empty, events are
	 * only logged and nothing is sent to Unity.
	 */
	public static String		m_callbackObject = "";
	public static String		m_callbackFun = "";
	
	/**
	 * Hold the last name and type passed in. The posted runnables use their own call's arguments,
	 * so two calls before the UI thread runs each act on their own name.
	 */
	public static String		m_strName = "";
	public static int 			m_nType = 0;
	
    /**
     * The fields are written before the listener is built, and the listener reads m_callbackObject
     * and m_callbackFun when each event fires rather than copying them, so a later initAd also
     * redirects events from earlier listeners.
     */
    public static void initAd(Activity activity, String strGameID, String strChannel, boolean showSplash, String strObject, String strFun) {
    	mActivity = activity;
    	m_strGameID = strGameID;
    	m_strChannel = strChannel;
    	m_showSplash = showSplash;
    	m_callbackObject = strObject;
    	m_callbackFun = strFun;

    	SAAdCommon.instance().logSA("Unity strObject:" + strObject + " strFun:" + strFun);
    	
    	// Each of the seven callbacks ignores strName and sends JSON holding only the callback's
    	// own name, e.g. a skipped video sends {"callback":"onVideoSkipped"} to m_callbackFun on
    	// m_callbackObject.
    	SAAdNative.SAAdListener listen = new SAAdNative.SAAdListener() {
			@Override
			public void onVideoComplete(String strName) {
				SAAdCommon.instance().logSA("Unity onVideoComplete");
				if (!m_callbackObject.equals("") && !m_callbackFun.equals("")) {
					JSONObject object = new JSONObject();
					// The catch only prints the stack trace; the message is sent either way, at
					// worst as an empty object.
					try {
						object.put("callback", "onVideoComplete");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// String.valueOf calls toString, giving compact JSON text such as
					// {"callback":"onVideoComplete"}.
					String strMsg = String.valueOf(object);
					UnityPlayer.UnitySendMessage(m_callbackObject, m_callbackFun, strMsg);
				}
			}
			@Override
			public void onVideoSkipped(String strName) {
				SAAdCommon.instance().logSA("Unity onVideoSkipped");
				if (!m_callbackObject.equals("") && !m_callbackFun.equals("")) {
					JSONObject object = new JSONObject();
					try {
						object.put("callback", "onVideoSkipped");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strMsg = String.valueOf(object);
					UnityPlayer.UnitySendMessage(m_callbackObject, m_callbackFun, strMsg);
				}
			}
			@Override
			public void onBannerClicked(String strName) {
				SAAdCommon.instance().logSA("Unity onBannerClicked");
				if (!m_callbackObject.equals("") && !m_callbackFun.equals("")) {
					JSONObject object = new JSONObject();
					try {
						object.put("callback", "onBannerClicked");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strMsg = String.valueOf(object);
					UnityPlayer.UnitySendMessage(m_callbackObject, m_callbackFun, strMsg);
				}
			}
			@Override
			public void onInterstitialClicked(String strName) {
				SAAdCommon.instance().logSA("Unity onInterstitialClicked");
				if (!m_callbackObject.equals("") && !m_callbackFun.equals("")) {
					JSONObject object = new JSONObject();
					try {
						object.put("callback", "onInterstitialClicked");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strMsg = String.valueOf(object);
					UnityPlayer.UnitySendMessage(m_callbackObject, m_callbackFun, strMsg);
				}
			}
			@Override
			public void onVideoClicked(String strName) {
				SAAdCommon.instance().logSA("Unity onVideoClicked");
				if (!m_callbackObject.equals("") && !m_callbackFun.equals("")) {
					JSONObject object = new JSONObject();
					try {
						object.put("callback", "onVideoClicked");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strMsg = String.valueOf(object);
					UnityPlayer.UnitySendMessage(m_callbackObject, m_callbackFun, strMsg);
				}
			}
			@Override
			public void onFullVideoClicked(String strName) {
				SAAdCommon.instance().logSA("Unity onFullVideoClicked");
				if (!m_callbackObject.equals("") && !m_callbackFun.equals("")) {
					JSONObject object = new JSONObject();
					try {
						object.put("callback", "onFullVideoClicked");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strMsg = String.valueOf(object);
					UnityPlayer.UnitySendMessage(m_callbackObject, m_callbackFun, strMsg);
				}
			}
			@Override
			public void onSplashClicked(String strName) {
				SAAdCommon.instance().logSA("Unity onSplashClicked");
				if (!m_callbackObject.equals("") && !m_callbackFun.equals("")) {
					JSONObject object = new JSONObject();
					try {
						object.put("callback", "onSplashClicked");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strMsg = String.valueOf(object);
					UnityPlayer.UnitySendMessage(m_callbackObject, m_callbackFun, strMsg);
				}
			}
		};
		// Registers the listener with SAAdCommon along with the stored settings; this class does
		// no ad setup of its own.
		SAAdCommon.instance().initAd(mActivity, m_strGameID, m_strChannel, m_showSplash, listen);
    }
    
	/**
	 * Reads SAAdCommon's own flag; initAd having run here does not by itself make this true.
	 */
	public static boolean isInitAdCompleted(){
		return SAAdCommon.instance().isInitAdCompleted();
	}
    
    /**
     * Init and availability calls run on the calling thread, unlike the show and hide methods,
     * which go through the UI thread.
     */
    public static void initBanner(String strName){
    	m_strName = strName;
		SAAdCommon.instance().initBanner(m_strName);
	}
    
    /**
     * strName and nType are final so the Runnable captures this call's values; the method returns
     * before the banner is shown, and nType is passed to SAAdCommon unchanged.
     */
    public static void showBanner(final String strName, final int nType){
    	m_strName = strName; m_nType = nType;
    	mActivity.runOnUiThread(new Runnable() {
			public void run() {
				SAAdCommon.instance().showBanner(strName, nType);
			}
		});
	}
    
    public static void hideBanner(final String strName){
    	m_strName = strName;
    	mActivity.runOnUiThread(new Runnable() {
			public void run() {
				SAAdCommon.instance().hideBanner(strName);
			}
		});
	}
    
    /**
     * Returns SAAdCommon's answer at once on the calling thread, so it may run before a show
     * posted earlier has reached the UI thread.
     */
    public static boolean isBannerAvailable(String strName){
    	m_strName = strName;
		return SAAdCommon.instance().isBannerAvailable(m_strName);
	}
    
    public static void initInterstitial(String strName){
    	m_strName = strName;
		SAAdCommon.instance().initInterstitial(m_strName);
	}
    
    /**
     * Posted like showBanner; nothing is returned to say whether an ad appeared, so results reach
     * Unity only through the listener's messages.
     */
    public static void showInterstitial(final String strName){
    	m_strName = strName;
    	mActivity.runOnUiThread(new Runnable() {
			public void run() {
				SAAdCommon.instance().showInterstitial(strName);
			}
		});
	}

    public static boolean isInterstitialAvailable(String strName){
    	m_strName = strName;
		return SAAdCommon.instance().isInterstitialAvailable(m_strName);
	}
    
    public static void initVideo(String strName){
    	m_strName = strName;
		SAAdCommon.instance().initVideo(m_strName);
	}
    
    public static void showVideo(final String strName){
    	m_strName = strName;
    	mActivity.runOnUiThread(new Runnable() {
			public void run() {
				SAAdCommon.instance().showVideo(strName);
			}
		});
	}
    
    public static boolean isVideoAvailable(String strName){
    	m_strName = strName;
		return SAAdCommon.instance().isVideoAvailable(m_strName);
	}
    
    
    public static void initFullVideo(String strName){
    	m_strName = strName;
		SAAdCommon.instance().initFullVideo(m_strName);
	}
    
    public static void showFullVideo(final String strName){
    	m_strName = strName;
    	mActivity.runOnUiThread(new Runnable() {
			public void run() {
				SAAdCommon.instance().showFullVideo(strName);
			}
		});
	}
    
    public static boolean isFullVideoAvailable(String strName){
    	m_strName = strName;
		return SAAdCommon.instance().isFullVideoAvailable(m_strName);
	}
    
    /**
     * Passes SAAdCommon's version string through unchanged.
     */
    public static String getSAAdVersion(){
    	return SAAdCommon.instance().getSAAdVersion();
    }
}
