/*
 * Shows one banner ad for one banner ID by loading a UnifiedBannerView and placing it in a
 * FrameLayout laid over the current activity's content. It reads the activity, app ID and event
 * listener from the SAGdtCommon singleton, whose mContext must be an Activity. A view is loaded on
 * init and dropped when the SDK reports no ad or a close; after that, isBannerAvailable is false
 * and the next showBanner starts a new load instead of showing. Hiding only makes the layout
 * invisible, so a later show reuses it.
 */
package com.lorvevel.adgdt;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class SAGdtBanner {

	/**
	 * Null when no request has been made or after onNoAD or onADClosed; isBannerAvailable and
	 * showBanner key off this alone.
	 */
	private UnifiedBannerView mUnifiedBannerView = null;
	
	public String mBannerID;
	/**
	 * Made by the first showBanner that has a view and kept across hides and shows until
	 * SAGdtCommon switches to another activity.
	 */
	public FrameLayout mBannerParentLayout = null;
	
	public void initBanner(String bannerID) {
		SAGdtCommon.instance().log("SAGdtBanner initBanner:" + bannerID);
		mBannerID = bannerID;
		// A view loaded but never shown still has no layout, so calling init again then replaces
		// it with a fresh request.
		if (mBannerParentLayout == null || mUnifiedBannerView == null) {
			initBannerAlways(bannerID);
		}
	}
	
	public void initBannerAlways(String bannerID) {
		SAGdtCommon.instance().log("SAGdtBanner initBannerAlways:" + bannerID);
		mBannerID = bannerID;
		mUnifiedBannerView = new UnifiedBannerView((Activity)SAGdtCommon.instance().mContext, SAGdtCommon.instance().mAppID, bannerID, new UnifiedBannerADListener() {
			@Override
			public void onNoAD(AdError error) {
				SAGdtCommon.instance().log("SAGdtBanner onNoAD code:" + error.getErrorCode() + " msg:" + error.getErrorMsg());
				mUnifiedBannerView = null;
			}   
			@Override
			public void onADReceive() {
				SAGdtCommon.instance().log("SAGdtBanner onADReceive");
			}
			@Override
			public void onADExposure() {
				SAGdtCommon.instance().log("SAGdtBanner onADExposure");
			}
			@Override
			public void onADClosed() {
				SAGdtCommon.instance().log("SAGdtBanner onADClosed");
				mUnifiedBannerView = null;
			}
			@Override
			public void onADClicked() {
				SAGdtCommon.instance().log("SAGdtBanner onADClicked");
				SAGdtCommon.instance().mListener.onGdtBannerClicked(SAGdtCommon.instance().mAdName, mBannerID);
			}
			@Override
			public void onADLeftApplication() {
				SAGdtCommon.instance().log("SAGdtBanner onADLeftApplication");
			}
			@Override
			public void onADOpenOverlay() {
				SAGdtCommon.instance().log("SAGdtBanner onADOpenOverlay");
			}
			@Override
			public void onADCloseOverlay() {
				SAGdtCommon.instance().log("SAGdtBanner onADCloseOverlay");
			}
		});
		// From here isBannerAvailable reports true, before onADReceive, until a listener callback
		// clears the view.
		mUnifiedBannerView.loadAD();
	}
	
	public void showBanner(int nType){
		SAGdtCommon.instance().log("SAGdtBanner showBanner");
		if (mUnifiedBannerView != null) {
			// A parent layout on another activity gives up the view, and a new one is made here.
			if (mBannerParentLayout != null && mBannerParentLayout.getContext() != SAGdtCommon.instance().mContext) {
				mBannerParentLayout.removeAllViews();
				mBannerParentLayout = null;
			}
			if (mBannerParentLayout == null) {
				Activity activity = (Activity) SAGdtCommon.instance().mContext;
				mBannerParentLayout = new FrameLayout(activity);
				// First show attaches the parent layout to the activity. Later shows reposition it,
				// make it visible and put in a view loaded since the last show.
				activity.addContentView(mBannerParentLayout, getUnifiedBannerLayoutParams(nType));
				mBannerParentLayout.removeAllViews();
				mBannerParentLayout.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams(nType));
			} else {
				mBannerParentLayout.setLayoutParams(getUnifiedBannerLayoutParams(nType));
				mBannerParentLayout.setVisibility(View.VISIBLE);
				// A view from initBannerAlways or a reload replaces the old child; the same view
				// is left in place.
				if (mUnifiedBannerView.getParent() != mBannerParentLayout) {
					mBannerParentLayout.removeAllViews();
					mBannerParentLayout.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams(nType));
				}
			}
		} else {
			// This call only starts a load; nothing appears until showBanner is called again once
			// the view exists.
			initBanner(mBannerID);
		}
	}
	
	public void hideBanner(){
		SAGdtCommon.instance().log("SAGdtBanner hideBanner");
		if (mBannerParentLayout != null && mUnifiedBannerView != null && mBannerParentLayout.getVisibility() == View.VISIBLE) {
			mBannerParentLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	public boolean isBannerAvailable(){
		if (mUnifiedBannerView != null) {
			SAGdtCommon.instance().log("SAGdtBanner isBannerAvailable");
			return true;
		}
		SAGdtCommon.instance().log("SAGdtBanner isBannerAvailable No");
		return false;
	}
	
	/**
	 * Portrait uses the full screen width and width/6.4 height, e.g. 1080 px gives 1080 x 168;
	 * landscape uses 320 x 50 dp; any other orientation leaves both at 0.
	 */
	private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(int nType) {
		int width = 0;
		int height = 0;
		
		Activity activity = (Activity) SAGdtCommon.instance().mContext;
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Point screenSize = new Point();
			activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
			width = screenSize.x;
			height = (int) (width / 6.4);
		} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			width = dp2px(activity, 320);
			height = dp2px(activity, 50);
		}

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		// nType 0 puts the banner at the top; any other value puts it at the bottom, both centred
		// horizontally.
		if (nType == 0) {
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER;    //屏幕顶部、水平居中
		} else {
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER; //屏幕底部、水平居中
		}
		return layoutParams;
	}

	private static int dp2px(Activity activity, float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating so the result rounds, e.g. 50 dp at density 2.75 gives 137.5
		// + 0.5 = 138 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
