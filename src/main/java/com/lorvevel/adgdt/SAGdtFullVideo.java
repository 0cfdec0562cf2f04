package com.lorvevel.adgdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Holds at most one full-screen video, a UnifiedInterstitialAD loaded in full-screen mode. It is
 * available once loaded and until shown; showFullVideo drops it so each is shown only once, and
 * the close reports completed or skipped from mFullVideoAdComplete.
 */
public class SAGdtFullVideo {

	public UnifiedInterstitialAD mFullVideoAD = null;
	public boolean mFullVideoLoaded = false;
	public boolean mFullVideoAdComplete = false;
	public String mFullVideoID;
	
	public void initFullVideo(String fullvideoID) {
		SAGdtCommon.instance().log("SAGdtFullVideo initFullVideo " + fullvideoID);
		mFullVideoID = fullvideoID;

		// No new request is made while an ad is held or loading.
		if (mFullVideoAD != null) {
			return;
		}

		// mContext must be an Activity, or this cast throws ClassCastException.
		mFullVideoAD = new UnifiedInterstitialAD((Activity) SAGdtCommon.instance().mContext, SAGdtCommon.instance().mAppID, fullvideoID, new UnifiedInterstitialADListener() {
			@Override
			public void onADReceive() {
				SAGdtCommon.instance().log("SAGdtFullVideo onADReceive");
				mFullVideoLoaded = true;
			}

			@Override
			public void onVideoCached() {
				SAGdtCommon.instance().log("SAGdtFullVideo onVideoCached");
			}

			@Override
			public void onNoAD(AdError error) {
				SAGdtCommon.instance().log("SAGdtFullVideo onNoAD code:" + error.getErrorCode() + " msg:" + error.getErrorMsg());
				// Dropped so that the next initFullVideo loads again.
				mFullVideoAD = null;
				mFullVideoLoaded = false;
			}

			@Override
			public void onADOpened() {
				SAGdtCommon.instance().log("SAGdtFullVideo onADOpened");
			}

			@Override
			public void onADExposure() {
				SAGdtCommon.instance().log("SAGdtFullVideo onADExposure");
			}

			@Override
			public void onADClicked() {
				SAGdtCommon.instance().log("SAGdtFullVideo onADClicked");
				SAGdtCommon.instance().mListener.onGdtFullVideoClicked("Gdt", mFullVideoID);
			}

			@Override
			public void onADLeftApplication() {
				SAGdtCommon.instance().log("SAGdtFullVideo onADLeftApplication");
			}

			@Override
			public void onADClosed() {
				SAGdtCommon.instance().log("SAGdtFullVideo onADClosed");
				if (mFullVideoAdComplete) {
					SAGdtCommon.instance().log("SAGdtFullVideo CallbackADRewardCompleted");
					SAGdtCommon.instance().mListener.onGdtFullVideoComplete("Gdt", mFullVideoID);
				} else {
					SAGdtCommon.instance().log("SAGdtFullVideo CallbackADRewardSkipped");
					SAGdtCommon.instance().mListener.onGdtFullVideoSkipped("Gdt", mFullVideoID);
				}
				mFullVideoAdComplete = false;
			}
		});
		// Only a video played to its end counts as complete; a close before it is a skip.
		mFullVideoAD.setMediaListener(new UnifiedInterstitialMediaListener() {
			@Override
			public void onVideoComplete() {
				SAGdtCommon.instance().log("SAGdtFullVideo onVideoComplete");
				mFullVideoAdComplete = true;
			}
		});
		mFullVideoAD.loadFullScreenAD();
	}
	
	public void showFullVideo() {
		SAGdtCommon.instance().log("SAGdtFullVideo showFullVideo");
		// Reset before showing, so a completion from an earlier play cannot count for this one.
		mFullVideoAdComplete = false;
		if (isFullVideoAvailable()) {
			mFullVideoAD.showFullScreenAD((Activity) SAGdtCommon.instance().mContext);
			mFullVideoAD = null;
			mFullVideoLoaded = false;
		} else {
			SAGdtCommon.instance().log("SAGdtFullVideo showFullVideo 请先加载广告");
		}
	}
	
	public boolean isFullVideoAvailable() {
		if (mFullVideoAD != null && mFullVideoLoaded) {
			SAGdtCommon.instance().log("SAGdtFullVideo isFullVideoAvailable YES");
			return true;
		}
		SAGdtCommon.instance().log("SAGdtFullVideo isFullVideoAvailable NO");
		return false;
	}
}
