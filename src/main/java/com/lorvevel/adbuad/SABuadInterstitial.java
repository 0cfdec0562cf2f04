/*
 * Requests one template interstitial ad through SABuadCommon's ad client, starts rendering it as
 * soon as it arrives, and keeps it until showInterstitial displays it over mContext's Activity.
 * Callers are expected to run initInterstitial, poll isInterstitialAvailable and then call
 * showInterstitial. Because showing clears the stored ad, each later display needs another
 * initInterstitial. mInterstitialID is shared with the ad's callbacks, which read it whenever they
 * fire.
 */
package com.lorvevel.adbuad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class SABuadInterstitial
{
    /**
     * Non-null from a successful load until the next show. isInterstitialAvailable reports it, and
     * it stops initInterstitial from requesting again.
     */
    public TTNativeExpressAd mTTNativeExpressAd = null;	//插屏资源
    
    /**
     * Replaced on every initInterstitial call, even when no load starts, and read by the close and
     * click callbacks only when they fire.
     */
    public String mInterstitialID;						//插屏广告ID

    /**
     * 初始化插屏
     */
    public void initInterstitial(String interstitialID)
    {
        mInterstitialID = interstitialID;

        // A stored ad blocks a new request. During an in-flight load the field is still null, so a
        // repeated call sends another request and the later result replaces the earlier one.
        if (mTTNativeExpressAd == null)
        {
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mInterstitialID)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(300, 0) //期望个性化模板广告view的size
                    .setImageAcceptedSize(640, 320)
                    .build();

            // 加载广告资源
            SABuadCommon.instance().mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener()
            {

                @Override
                public void onError(int code, String message)
                {
                    SABuadCommon.instance().log("SABuadInterstitial onError " + code + ", " + message);
                    // Errors are not forwarded to mListener; the field stays null and the caller
                    // must call initInterstitial again to retry.
                    mTTNativeExpressAd = null;
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list returns without storing anything or notifying
                    // mListener, so availability keeps reporting NO.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    SABuadCommon.instance().log("SABuadInterstitial ads:" + ads.size());
                    // Only the first entry is kept; the slot asks for one ad with setAdCount(1),
                    // and any extra entries would be ignored.
                    mTTNativeExpressAd = ads.get(0);

                    // Set before render() so render results reach this listener. Only close and
                    // click are forwarded to mListener; show and render outcomes are only
                    // logged. The ad counts as available once stored, before onRenderSuccess
                    // arrives.
                    mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            //个性化模板广告被关闭的时候的回调
                            SABuadCommon.instance().log("SABuadInterstitial onAdDismiss 广告关闭");
                            // The ID reported is the one held at close time, which is the last one
                            // passed to initInterstitial.
                            SABuadCommon.instance().mListener.onBuadInterstitialClosed("Buad", mInterstitialID);
                        }
                        @Override
                        public void onAdClicked(View view, int type) {
                            SABuadCommon.instance().log("SABuadInterstitial onAdClicked 广告被点击");
                            // A click is reported as it happens, independent of whether the ad is
                            // later closed.
                            SABuadCommon.instance().mListener.onBuadInterstitialClicked("Buad", mInterstitialID);
                        }
                        @Override
                        public void onAdShow(View view, int type) {
                            SABuadCommon.instance().log("SABuadInterstitial onAdShow 广告展示");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            SABuadCommon.instance().log("SABuadInterstitial onRenderFail " + msg + " code:" + code);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            SABuadCommon.instance().log("SABuadInterstitial onRenderSuccess 渲染成功");
                        }

                    });

                    //渲染广告
                    mTTNativeExpressAd.render();
                }
            });
        }
    }

    /**
     * 显示插屏
     */
    public void showInterstitial()
    {
        SABuadCommon.instance().log("SABuadInterstitial showInterstitial");

        // Without a stored ad the call only logs, and no listener callback follows. The cast
        // requires mContext to be an Activity.
        if (mTTNativeExpressAd != null)
        {
            //展示广告
            mTTNativeExpressAd.showInteractionExpressAd((Activity)SABuadCommon.instance().mContext);
            // Cleared right after the show call so the same object is never shown twice and
            // isInterstitialAvailable reports NO until another load completes.
            mTTNativeExpressAd = null;
        }
        else
        {
            SABuadCommon.instance().log("SABuadInterstitial showInterstitial 请先加载广告");
        }
    }

    /**
     * 插屏是否可用
     */
    public boolean isInterstitialAvailable()
    {
        // Logs YES or NO on every call, so frequent polling adds a log line each time.
        if (mTTNativeExpressAd != null)
        {
            SABuadCommon.instance().log("SABuadInterstitial isInterstitialAvailable YES");
            return true;
        }
        else
        {
            SABuadCommon.instance().log("SABuadInterstitial isInterstitialAvailable NO");
            return false;
        }
    }
}
