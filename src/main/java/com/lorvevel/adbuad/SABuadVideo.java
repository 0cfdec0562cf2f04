/*
 * Loads a rewarded video ad through SABuadCommon's ad client and keeps it until showVideo plays it
 * over mContext's Activity. On close it tells mListener whether the video counts as completed or
 * skipped, and it also forwards clicks, all tagged "Buad" with the current video ID.
 * mVideoAdComplete carries the outcome between calls: showVideo clears it, onVideoComplete and
 * onRewardVerify set it, onVideoError clears it, and onAdClose reads it. The call order is
 * initVideo, then isVideoAvailable, then showVideo. Showing drops the stored ad, so every playback
 * needs a new initVideo.
 */
package com.lorvevel.adbuad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class SABuadVideo
{
    /**
     * Non-null only between a successful load and the next show. It drives isVideoAvailable and
     * stops initVideo from requesting again.
     */
    public TTRewardVideoAd mTTRewardVideoAd = null;	//视频资源

    /**
     * Overwritten on every initVideo call, even when no load starts. The callbacks read it when
     * they fire, so they report the last ID passed.
     */
    public String mVideoID;							// 视频广告ID

    /**
     * Cleared by showVideo and onVideoError, set by onVideoComplete and onRewardVerify; onAdClose
     * turns its value into complete or skipped.
     */
    public boolean mVideoAdComplete = false;			// 是否完成视频广告

    /**
     * 初始化视频广告
     */
    public void initVideo(String videoID)
    {
        SABuadCommon.instance().log("SABuadVideo initVideo " + videoID);

        mVideoID = videoID;

        // A request goes out only when nothing is stored. While a load is in flight the field is
        // still null, so a repeated call sends another request. The reward name, amount, user ID
        // and ad count below are fixed values sent with every request.
        if (mTTRewardVideoAd == null)
        {
            // 创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mVideoID)
                    .setSupportDeepLink(true)
                    .setAdCount(2)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币")
                    .setRewardAmount(3)
                    .setUserID("user123")
                    .setOrientation(2)
                    .build();

            // 加载广告资源
            SABuadCommon.instance().mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener()
            {
                @Override
                public void onError(int code, String message)
                {
                    SABuadCommon.instance().log("SABuadVideo onError " + message);
                    // Failure is not reported to mListener; isVideoAvailable stays false until
                    // initVideo is called and succeeds.
                    mTTRewardVideoAd = null;
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad)
                {
                    SABuadCommon.instance().log("SABuadVideo onRewardVideoAdLoad");
                    // The callback hands over a single ad even though the slot asks for two, and
                    // it replaces any earlier one.
                    mTTRewardVideoAd = ad;

                    mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener()
                    {
                        @Override
                        public void onAdShow()
                        {
                            SABuadCommon.instance().log("SABuadVideo onAdShow");

                        }

                        @Override
                        public void onAdVideoBarClick()
                        {
                            SABuadCommon.instance().log("SABuadVideo onAdVideoBarClick");
                            SABuadCommon.instance().mListener.onBuadVideoClicked("Buad", mVideoID);
                        }

                        @Override
                        public void onAdClose()
                        {
                            SABuadCommon.instance().log("SABuadVideo onAdClose");

                            // Example: playback reaches its end, onVideoComplete sets true, and
                            // close reports complete; a skip alone leaves the false set by
                            // showVideo, so close reports skipped.
                            if (mVideoAdComplete)
                            {
                                SABuadCommon.instance().log("SABuadVideo CallbackADRewardCompleted");
                                SABuadCommon.instance().mListener.onBuadVideoComplete("Buad", mVideoID);
                            }
                            else
                            {
                                SABuadCommon.instance().log("SABuadVideo CallbackADRewardSkipped");
                                SABuadCommon.instance().mListener.onBuadVideoSkipped("Buad", mVideoID);
                            }
                        }

                        @Override
                        public void onVideoComplete()
                        {
                            SABuadCommon.instance().log("SABuadVideo onVideoComplete");
                            mVideoAdComplete = true;
                        }

                        @Override
                        public void onVideoError()
                        {
                            SABuadCommon.instance().log("SABuadVideo onVideoError");
                            // An error after the flag was set turns the later close into a skipped
                            // report.
                            mVideoAdComplete = false;
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName)
                        {
                            SABuadCommon.instance().log("SABuadVideo onRewardVerify verify:" + rewardVerify + " amount:" + rewardAmount  + " name:" + rewardName);
                            // Sets true whatever rewardVerify says; that argument, the amount and
                            // the name are only logged.
                            mVideoAdComplete = true;
                        }

                        @Override
                        public void onSkippedVideo()
                        {
                            // Leaves the flag unchanged, so a skip after onVideoComplete or
                            // onRewardVerify still closes as complete.
                            SABuadCommon.instance().log("SABuadVideo onSkippedVideo");
                        }
                    });
                }

                @Override
                public void onRewardVideoCached()
                {
                    SABuadCommon.instance().log("SABuadVideo onRewardVideoCached");
                }
            });
        }
    }

    /**
     * 显示视频
     */
    public void showVideo()
    {
        SABuadCommon.instance().log("SABuadVideo showVideo");
        // Reset before showing so a true left over from an earlier playback cannot decide the next
        // close.
        mVideoAdComplete = false;
        if (mTTRewardVideoAd != null)
        {
            // The cast requires mContext to be an Activity; the scene constant and the scene name
            // string are passed to the SDK unchanged.
            mTTRewardVideoAd.showRewardVideoAd((Activity)SABuadCommon.instance().mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Cleared right after the show call so the same ad never plays twice and availability
            // reads NO until another load finishes.
            mTTRewardVideoAd = null;
        }
        else
        {
            SABuadCommon.instance().log("SABuadVideo showVideo 请先加载广告");
        }
    }

    /**
     * 视频是否可用
     */
    public boolean isVideoAvailable()
    {
        // Logs YES or NO on every call; true only while an ad loaded by initVideo has not yet been
        // shown.
        if (mTTRewardVideoAd != null)
        {
            SABuadCommon.instance().log("SABuadVideo isVideoAvailable YES");
            return true;
        }
        else
        {
            SABuadCommon.instance().log("SABuadVideo isVideoAvailable NO");
            return false;
        }
    }
}
