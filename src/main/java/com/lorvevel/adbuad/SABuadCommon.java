/*
 * Keeps one process-wide instance that initializes the ad SDK and routes requests to per-slot ad
 * objects. init must run first: it stores the listener, context and debug flag, starts the SDK,
 * and creates the TTAdNative that the ad classes load through. Each ad kind keeps a list of
 * wrappers keyed by slot id. init calls reuse the wrapper with a matching id or create and append
 * one, while show, hide and availability calls act only on an existing wrapper and do nothing, or
 * return false, for an unknown id.
 */
package com.lorvevel.adbuad;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;

public class SABuadCommon {
    /**
     * Created on the first instance() call and then kept.
     */
    private static SABuadCommon m_instance = null;
    /**
     * True only after init has obtained a non-null TTAdNative.
     */
    public boolean mInitCompleted = false;
    /**
     * Network name passed to listener callbacks, such as banner clicks.
     */
    public final String mAdName = "Buad";
    public SABuadListener mListener;
    /**
     * The banner code casts this to Activity, and initSplash starts an activity from it;
     * setContext swaps it when the activity changes.
     */
    public Context mContext;
    public boolean mDebug;
    public TTAdNative mTTAdNative = null;
    /**
     * One wrapper per slot id for each kind, found by linear search in the get...AD methods.
     */
    public ArrayList<SABuadVideo> mBuadVideoList = new ArrayList<SABuadVideo>();
    public ArrayList<SABuadInterstitial> mBuadInterstitialList = new ArrayList<SABuadInterstitial>();
    public ArrayList<SABuadBanner> mBuadBannerList = new ArrayList<SABuadBanner>();
    public ArrayList<SABuadFullVideo> mBuadFullVideoList = new ArrayList<SABuadFullVideo>();
    public ArrayList<SABuadSplash> mBuadSplashList = new ArrayList<SABuadSplash>();

    public static SABuadCommon instance() {
        if (m_instance == null) {
            m_instance = new SABuadCommon();
        }
        return m_instance;
    }

    public void init(Context context, String strBuadID, boolean debug, SABuadListener listener) {
        // Logged before mDebug is assigned below, so on the first init this line follows the
        // default false flag and is not printed.
        log("SABuadCommon init");
        mListener = listener;
        mContext = context;
        mDebug = debug;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(mContext);
        // The app id comes from the caller, and the debug flag stored above is passed to the SDK
        // as well.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(strBuadID)
                .useTextureView(false) //不使用TextureView播放视频
                .appName("APP测试媒体")
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(mDebug)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
        TTAdSdk.init(mContext, ttAdConfig);
        // Every ad class loads through this object, so init has to come before any slot's init
        // call.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        if(mTTAdNative!=null){
            mInitCompleted = true;
        }
    }
    /**
     * Replaces only the stored context; a banner container left on another activity is dropped the
     * next time SABuadBanner.showBanner runs.
     */
    public void setContext(Context context){
        log("SABuadCommon setContext");
        mContext = context;
    }
    /**
     * A wrapper with the same id is initialized again instead of being duplicated; a new wrapper
     * is added only after its own init call.
     */
    public void initVideo(String strVideoID) {
        log("SABuadCommon initVideo "+strVideoID);
        SABuadVideo buadVideo = getVideoAD(strVideoID);
        if (buadVideo != null) {
            buadVideo.initVideo(strVideoID);
        } else {
            buadVideo = new SABuadVideo();
            buadVideo.initVideo(strVideoID);
            mBuadVideoList.add(buadVideo);
        }
    }

    /**
     * Does nothing when initVideo was never called for this id.
     */
    public void showVideo(String strVideoID) {
        log("SABuadCommon showVideo "+strVideoID);
        SABuadVideo buadVideo = getVideoAD(strVideoID);
        if (buadVideo != null) {
            buadVideo.showVideo();
        }
    }

    public boolean isVideoAvailable(String strVideoID) {
        log("SABuadCommon isVideoAvailable "+strVideoID);
        SABuadVideo buadVideo = getVideoAD(strVideoID);
        if (buadVideo != null) {
            return buadVideo.isVideoAvailable();
        }else{
            return false;
        }
    }


    /**
     * Same find-or-create rule as initVideo.
     */
    public void initInterstitial(String strInterstitialID) {
        log("SABuadCommon initInterstitial "+strInterstitialID);
        SABuadInterstitial buadInterstitial = getInterstitialAD(strInterstitialID);
        if (buadInterstitial != null) {
            buadInterstitial.initInterstitial(strInterstitialID);
        } else {
            buadInterstitial = new SABuadInterstitial();
            buadInterstitial.initInterstitial(strInterstitialID);
            mBuadInterstitialList.add(buadInterstitial);
        }
    }

    public void showInterstitial(String strInterstitialID) {
        log("SABuadCommon showInterstitial "+strInterstitialID);
        SABuadInterstitial buadInterstitial = getInterstitialAD(strInterstitialID);
        if (buadInterstitial != null) {
            buadInterstitial.showInterstitial();
        }
    }

    public boolean isInterstitialAvailable(String strInterstitialID) {
        log("SABuadCommon isInterstitialAvailable "+strInterstitialID);
        SABuadInterstitial buadInterstitial = getInterstitialAD(strInterstitialID);
        if (buadInterstitial != null) {
            return buadInterstitial.isInterstitialAvailable();
        }else{
            log("SABuadCommon isInterstitialAvailable 广告key不对，需要校验一下");
            return false;
        }
    }

    /**
     * Goes through SABuadBanner.initBanner, which may skip loading; initBannerAlways below always
     * sends a request.
     */
    public void initBanner(String strBannerID) {
        log("SABuadCommon initBanner "+strBannerID);
        SABuadBanner buadBanner = getBannerAD(strBannerID);
        if (buadBanner != null) {
            buadBanner.initBanner(strBannerID);
        } else {
            buadBanner = new SABuadBanner();
            buadBanner.initBanner(strBannerID);
            mBuadBannerList.add(buadBanner);
        }
    }

    public void initBannerAlways(String strBannerID){
        log("SABuadCommon initBannerAlways "+strBannerID);
        SABuadBanner buadBanner = getBannerAD(strBannerID);
        if (buadBanner != null) {
            buadBanner.initBannerAlways(strBannerID);
        } else {
            buadBanner = new SABuadBanner();
            buadBanner.initBannerAlways(strBannerID);
            mBuadBannerList.add(buadBanner);
        }
    }

    /**
     * type goes to the banner layout: 0 puts the banner at the top, any other value at the bottom.
     */
    public void showBanner(String strBannerID,int type) {
        log("SABuadCommon showBanner "+strBannerID);
        SABuadBanner buadBanner = getBannerAD(strBannerID);
        if (buadBanner != null) {
            buadBanner.showBanner(type);
        }
    }

    public void hideBanner(String strBannerID) {
        log("SABuadCommon hideBanner "+strBannerID);
        SABuadBanner buadBanner = getBannerAD(strBannerID);
        if (buadBanner != null) {
            buadBanner.hideBanner();
        }
    }

    public boolean isBannerAvailable(String strBannerID) {
        log("SABuadCommon isBannerAvailable "+strBannerID);
        SABuadBanner buadBanner = getBannerAD(strBannerID);
        if (buadBanner != null) {
            return buadBanner.isBannerAvailable();
        }else{
            log("SABuadCommon isBannerAvailable 广告key不对，需要校验一下");
            return false;
        }
    }

    /**
     * Same find-or-create rule as initVideo.
     */
    public void initFullVideo(String strFullVideoID) {
        log("SABuadCommon initFullVideo "+strFullVideoID);
        SABuadFullVideo buadFullVideo = getFullVideoAD(strFullVideoID);
        if (buadFullVideo != null) {
            buadFullVideo.initFullVideo(strFullVideoID);
        } else {
            buadFullVideo = new SABuadFullVideo();
            buadFullVideo.initFullVideo(strFullVideoID);
            mBuadFullVideoList.add(buadFullVideo);
        }
    }

    public void showFullVideo(String strFullVideoID) {
        log("SABuadCommon showFullVideo "+strFullVideoID);
        SABuadFullVideo buadFullVideo = getFullVideoAD(strFullVideoID);
        if (buadFullVideo != null) {
            buadFullVideo.showFullVideo();
        }
    }

    public boolean isFullVideoAvailable(String strFullVideoID) {
        log("SABuadCommon isFullVideoAvailable "+strFullVideoID);
        SABuadFullVideo buadFullVideo = getFullVideoAD(strFullVideoID);
        if (buadFullVideo != null) {
            return buadFullVideo.isFullVideoAvailable();
        }else{
            return false;
        }
    }

    /**
     * Keeps no wrapper; the splash runs in SABuadSplashActivity, which gets the id under the extra
     * key "SplashID". An empty id starts nothing.
     */
    public void initSplash(String strSplashID) {
        log("SABuadCommon initSplash "+strSplashID);
        if(strSplashID.equals("")){
            return;
        }
        Intent intent = new Intent(mContext, SABuadSplashActivity.class);
        intent.putExtra("SplashID", strSplashID);
        mContext.startActivity(intent);
    }

    /**
     * Printed under the tag SA_Buad only when debug was enabled in init.
     */
    public void log(String string) {
        if (mDebug) {
            Log.d("SA_Buad",string);
        }
    }

    /**
     * Returns the first wrapper whose id equals the argument, or null when none matches.
     */
    public SABuadVideo getVideoAD(String strVideoID) {
        for (int i = 0; i < mBuadVideoList.size(); i++) {
            if (mBuadVideoList.get(i).mVideoID.equals(strVideoID)) {
                return mBuadVideoList.get(i);
            }
        }
        return null;
    }

    public SABuadInterstitial getInterstitialAD(String strInterstitialID) {
        for (int i = 0; i < mBuadInterstitialList.size(); i++) {
            if (mBuadInterstitialList.get(i).mInterstitialID.equals(strInterstitialID)) {
                return mBuadInterstitialList.get(i);
            }
        }
        return null;
    }

    /**
     * Matches on mBannerID, which initBanner sets before loading begins, so a wrapper can be found
     * while its ad is still loading.
     */
    public SABuadBanner getBannerAD(String strBannerID) {
        for (int i = 0; i < mBuadBannerList.size(); i++) {
            if (mBuadBannerList.get(i).mBannerID.equals(strBannerID)) {
                return mBuadBannerList.get(i);
            }
        }
        return null;
    }

    public SABuadFullVideo getFullVideoAD(String strFullVideoID) {
        for (int i = 0; i < mBuadFullVideoList.size(); i++) {
            if (mBuadFullVideoList.get(i).mFullVideoID.equals(strFullVideoID)) {
                return mBuadFullVideoList.get(i);
            }
        }
        return null;
    }

    public SABuadSplash getSplashAD(String strSplashID) {
        for (int i = 0; i < mBuadSplashList.size(); i++) {
            if (mBuadSplashList.get(i).mSplashID.equals(strSplashID)) {
                return mBuadSplashList.get(i);
            }
        }
        return null;
    }
}
