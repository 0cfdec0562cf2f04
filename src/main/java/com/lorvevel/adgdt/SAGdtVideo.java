/*
 * Loads and shows a rewarded video ad through the SDK's RewardVideoAD, and tells the shared
 * listener whether a showing was watched to the end or skipped. initVideo creates and loads an ad,
 * or reloads the held one only when isVideoAvailable says it was shown or is about to expire.
 * showVideo plays the ad and drops the reference. The flag mVideoAdComplete links the callbacks:
 * onVideoComplete sets it, and onADClose reads it to choose complete or skipped before clearing
 * it.
 */
package com.lorvevel.adgdt;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class SAGdtVideo {

    public RewardVideoAD mRewardVideoAD = null;
    public boolean mVideoAdComplete = false;
    public String mVideoID;

    public void initVideo(String videoID) {
        SAGdtCommon.instance().log("SAGdtVideo onInitVideo " + videoID);
        mVideoID = videoID;

        if (mRewardVideoAD != null) {
            // An ad that is still unshown and unexpired is left as it is, so repeat calls do not
            // restart a good load.
            if (!isVideoAvailable()) {
                mRewardVideoAD.loadAD();
            }
        } else {
            // ownAD lets this ad's close and error tell it from a newer one made since it was shown.
            final RewardVideoAD[] ownAD = new RewardVideoAD[1];
            mRewardVideoAD = ownAD[0] = new RewardVideoAD((Activity) SAGdtCommon.instance().mContext, SAGdtCommon.instance().mAppID, videoID, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    SAGdtCommon.instance().log("SAGdtVideo onADLoad");
                }

                @Override
                public void onVideoCached() {
                    SAGdtCommon.instance().log("SAGdtVideo onVideoCached");
                }

                @Override
                public void onADShow() {
                    SAGdtCommon.instance().log("SAGdtVideo onADShow");
                }

                @Override
                public void onADExpose() {
                    SAGdtCommon.instance().log("SAGdtVideo onADExpose");
                }

                @Override
                public void onReward() {
                    SAGdtCommon.instance().log("SAGdtVideo onReward");
                }

                @Override
                public void onADClick() {
                    SAGdtCommon.instance().log("SAGdtVideo onADClick");
                    // Uses the current mVideoID, which may differ from the ID this ad was built
                    // with if initVideo has since been called with another.
                    SAGdtCommon.instance().mListener.onGdtVideoClicked("Gdt", mVideoID);
                }

                @Override
                public void onVideoComplete() {
                    SAGdtCommon.instance().log("SAGdtVideo onVideoComplete");
                    mVideoAdComplete = true;
                }

                @Override
                public void onADClose() {
                    SAGdtCommon.instance().log("SAGdtVideo onADClose");
                    // The result is decided by onVideoComplete, not by onReward, which only logs.
                    // For example, a viewer who closes before the end leaves the flag false, and
                    // the listener gets onGdtVideoSkipped.
                    if (mVideoAdComplete) {
                        SAGdtCommon.instance().log("SAGdtVideo CallbackADRewardCompleted");
                        SAGdtCommon.instance().mListener.onGdtVideoComplete("Gdt", mVideoID);
                    } else {
                        SAGdtCommon.instance().log("SAGdtVideo CallbackADRewardSkipped");
                        SAGdtCommon.instance().mListener.onGdtVideoSkipped("Gdt", mVideoID);
                    }
                    // Reset here so the next ad's close starts from false.
                    mVideoAdComplete = false;
                    if (mRewardVideoAD == ownAD[0]) {
                        mRewardVideoAD = null;
                    }
                }

                @Override
                public void onError(AdError error) {
                    SAGdtCommon.instance().log("SAGdtVideo onError code:" + error.getErrorCode() + " msg:" + error.getErrorMsg());
                    mVideoAdComplete = false;
                    if (mRewardVideoAD == ownAD[0]) {
                        mRewardVideoAD = null;
                    }
                }
            });

            mRewardVideoAD.loadAD();
        }
    }

    public void showVideo() {
        SAGdtCommon.instance().log("SAGdtVideo onShowVideo");
        // Cleared before show so that a completion left over from an earlier ad cannot mark this
        // one complete.
        mVideoAdComplete = false;
        if (mRewardVideoAD != null) {
            mRewardVideoAD.showAD();
            // After this the field stays null until initVideo runs again. isVideoAvailable then
            // returns false, and a second showVideo only logs.
            mRewardVideoAD = null;
        } else {
            SAGdtCommon.instance().log("SAGdtVideo onShowVideo 请先加载广告");
        }
    }

    public boolean isVideoAvailable() {
        // With an expire timestamp of 50000, the ad counts as available up to an elapsedRealtime
        // of 48999 and not from 49000. A null field, a shown ad and an expired one all fall
        // through to false.
        if (mRewardVideoAD != null) {
            if (!mRewardVideoAD.hasShown()) {
                // Treat the ad as expired one second before its actual expiry
                if (SystemClock.elapsedRealtime() < (mRewardVideoAD.getExpireTimestamp() - 1000L)) {
                    SAGdtCommon.instance().log("SAGdtVideo isVideoAvailable YES");
                    return true;
                } else {
                    SAGdtCommon.instance().log("SAGdtVideo isVideoAvailable 广告已经过期，重新加载");
                }
            } else {
                SAGdtCommon.instance().log("SAGdtVideo isVideoAvailable 广告已经展示过，重新加载");
            }
        }

        SAGdtCommon.instance().log("SAGdtVideo isVideoAvailable NO");
        return false;
    }
}
