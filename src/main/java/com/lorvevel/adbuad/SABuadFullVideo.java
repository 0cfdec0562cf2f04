/*
 * Loads one full-screen video ad through the shared SABuadCommon ad client and holds it until it
 * is shown. It turns the ad's playback callbacks into completed, skipped or clicked reports on
 * SABuadCommon's mListener, each tagged "Buad" with the current ID. The expected order is
 * initFullVideo, then isFullVideoAvailable to poll, then showFullVideo. The stored ad is dropped
 * as soon as it is shown, so each later display needs a fresh initFullVideo. mFullVideoAdComplete
 * is shared state: showFullVideo clears it, the playback callbacks set it, and the close callback
 * reads it.
 */
package com.lorvevel.adbuad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class SABuadFullVideo
{        
    
    /**
     * Non-null only between a successful load and the next show. It is the only availability
     * signal, and while it holds an ad initFullVideo sends no request.
     */
    public TTFullScreenVideoAd mTTFullScreenVideoAd = null;	//全屏视频资源
    
    /**
     * Overwritten on every initFullVideo call, even when no load starts, so callbacks of an ad
     * already loaded report whichever ID was passed last.
     */
    public String mFullVideoID;    								//视频广告ID
    
    /**
     * Cleared on show, set by onVideoComplete and cleared again by onSkippedVideo; onAdClose reads
     * it to choose between completed and skipped.
     */
    public boolean mFullVideoAdComplete = false;    				// 是否完成视频广告

    /**
     * 初始化全屏视频
     */
    public void initFullVideo(String fullVideoID)
    {
        SABuadCommon.instance().log("SABuadFullVideo initFullVideo " + fullVideoID);

        mFullVideoID = fullVideoID;

        // A stored ad blocks a new request. While a load is still in flight the field is still
        // null, so a repeated call sends another request and the later result overwrites the
        // earlier one.
        if (mTTFullScreenVideoAd == null)
        {
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mFullVideoID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)				// 传入期望广告图的宽高 PX
                    .setOrientation(2)
                    .build();

            // 加载广告资源
            SABuadCommon.instance().mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener()
            {
                @Override
                public void onError(int code, String message)
                {
                    SABuadCommon.instance().log("SABuadFullVideo onError " + message);
                    // Nothing is reported to mListener on failure; callers only see
                    // isFullVideoAvailable return false and must call initFullVideo again to
                    // retry.
                    mTTFullScreenVideoAd = null;
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad)
                {
                    SABuadCommon.instance().log("SABuadFullVideo onFullScreenVideoAdLoad");
                    mTTFullScreenVideoAd = ad;

                    // The callbacks below read only this class's mFullVideoID and
                    // mFullVideoAdComplete, not mTTFullScreenVideoAd, so clearing that field on
                    // show does not change what they report.
                    mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            SABuadCommon.instance().log("SABuadFullVideo onAdShow");
                        }
                        @Override
                        public void onAdVideoBarClick() {
                            SABuadCommon.instance().log("SABuadFullVideo onAdVideoBarClick");
                            SABuadCommon.instance().mListener.onBuadFullVideoClicked("Buad", mFullVideoID);
                        }
                        @Override
                        public void onAdClose() {
                            SABuadCommon.instance().log("SABuadFullVideo onAdClose");
                            // Example: the video plays to its end, onVideoComplete sets true, and
                            // close reports complete; a skip midway goes through onSkippedVideo,
                            // leaves false, and close reports skipped.
                            if (mFullVideoAdComplete)
                            {
                                SABuadCommon.instance().log("SABuadFullVideo CallbackADRewardCompleted");
                                SABuadCommon.instance().mListener.onBuadFullVideoComplete("Buad", mFullVideoID);
                            }
                            else
                            {
                                SABuadCommon.instance().log("SABuadFullVideo CallbackADRewardSkipped");
                                SABuadCommon.instance().mListener.onBuadFullVideoSkipped("Buad", mFullVideoID);
                            }
                        }
                        @Override
                        public void onVideoComplete() {
                            SABuadCommon.instance().log("SABuadFullVideo onVideoComplete");
                            mFullVideoAdComplete = true;
                        }
                        @Override
                        public void onSkippedVideo() {
                            SABuadCommon.instance().log("SABuadFullVideo onSkippedVideo");
                            mFullVideoAdComplete = false;
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached()
                {
                    SABuadCommon.instance().log("SABuadFullVideo onFullScreenVideoCached");
                }
            });
        }
    }

    /**
     * 显示全屏视频
     */
    public void showFullVideo()
    {
        SABuadCommon.instance().log("SABuadFullVideo showFullVideo");
        // Reset before the null check so a true left over from an earlier playback cannot turn the
        // next close into a completed report.
        mFullVideoAdComplete = false;
        if (mTTFullScreenVideoAd != null)
        {
            // The cast requires mContext to be an Activity, which is also the screen the ad is
            // shown over.
            mTTFullScreenVideoAd.showFullScreenVideoAd((Activity)SABuadCommon.instance().mContext);
            // Cleared right after the show call so the same ad is never shown twice and
            // availability reads NO until another load finishes.
            mTTFullScreenVideoAd = null;
        }
        else
        {
            SABuadCommon.instance().log("SABuadFullVideo showFullVideo 请先加载广告");
        }
    }

    /**
     * 全屏视频是否可用
     */
    public boolean isFullVideoAvailable()
    {
        if (mTTFullScreenVideoAd != null)
        {
            SABuadCommon.instance().log("SABuadFullVideo isFullVideoAvailable YES");
            return true;
        }
        else
        {
            SABuadCommon.instance().log("SABuadFullVideo isFullVideoAvailable NO");
            return false;
        }
    }
}
