/*
 * Loads the SDK's express banner for one slot id and shows it in a FrameLayout laid over the
 * current activity's content. initBanner or initBannerAlways requests one ad; the load callback
 * keeps the ad and renders it, and only a successful render stores the view that showBanner and
 * isBannerAvailable need. The ad object belongs to each instance, but the rendered view and its
 * container are static, so all banner instances share one on-screen slot and the latest render
 * replaces the view. showBanner starts a load when nothing is ready, and hideBanner only makes the
 * container invisible.
 */
package com.lorvevel.adbuad;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class SABuadBanner {

    /**
     * Slot id; SABuadCommon also uses it as the key to find this instance.
     */
    public String mBannerID;

    private TTNativeExpressAd mTTNativeExpressAd = null;
    /**
     * Static and shared by all instances; set on render success and never cleared in this class.
     */
    private static View mBannerView;
    public static FrameLayout mBannerParentLayout;

    /**
     * Skips the request when a container exists and this instance already holds an ad, so repeated
     * calls do not reload; initBannerAlways always sends a request.
     */
    public void initBanner(String strBannerID) {
        SABuadCommon.instance().log("SABuadBanner initBanner:"+strBannerID);
        mBannerID = strBannerID;
        if(mBannerParentLayout ==null||mTTNativeExpressAd ==null) {
            initBannerAlways(mBannerID);
        }
    }

    public void initBannerAlways(String strBannerID){
        SABuadCommon.instance().log("SABuadBanner initBannerAlways:"+strBannerID);
        mBannerID = strBannerID;
        // Asks for one ad, with an accepted size of 640 by 66 for both the express view and
        // images.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBannerID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(640,66) //期望模板广告view的size
                .setImageAcceptedSize(640,66)
                .build();
        SABuadCommon.instance().mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                SABuadCommon.instance().log("SABuadBanner onError "+code+", "+message);
                // Clearing the ad makes isBannerAvailable false and lets the next showBanner or
                // initBanner request again.
                mTTNativeExpressAd = null;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                SABuadCommon.instance().log("SABuadBanner ads:"+ads.size());
                // Only the first ad is used; a null or empty list returns early and leaves the
                // previous ad in place.
                mTTNativeExpressAd = ads.get(0);
                // Carousel interval in milliseconds: 30 seconds.
                mTTNativeExpressAd.setSlideIntervalTime(30 * 1000);
                mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        SABuadCommon.instance().log("SABuadBanner onAdClicked 广告被点击");
                        SABuadCommon.instance().mListener.onBuadBannerClicked(SABuadCommon.instance().mAdName,mBannerID);
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        SABuadCommon.instance().log("SABuadBanner onAdShow 广告展示");
                    }
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        SABuadCommon.instance().log("SABuadBanner onRenderFail");
                    }
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        SABuadCommon.instance().log("SABuadBanner onRenderSuccess");
                        // The view becomes showable only here, after render(); a failed render
                        // leaves the previously stored view in place.
                        mBannerView = view;
                    }
                });
                // Rendering reports its outcome through onRenderSuccess or onRenderFail above.
                mTTNativeExpressAd.render();
            }
        });
    }

    public void showBanner(int type) {
        SABuadCommon.instance().log("SABuadBanner showBanner");
        // Needs both the ad and a rendered view; without them this call starts a load and shows
        // nothing now.
        if(mTTNativeExpressAd !=null&&mBannerView!=null) {
            // A container on another activity gives up the view, and a new one is made on this
            // activity.
            if (mBannerParentLayout !=null&&mBannerParentLayout.getContext()!=SABuadCommon.instance().mContext) {
                mBannerParentLayout.removeAllViews();
                mBannerParentLayout = null;
            }
            // The first show attaches the container to the activity content. Later calls
            // reposition and unhide it, and put in a view rendered since the last show.
            if (mBannerParentLayout ==null) {
                Activity adActivity = (Activity) SABuadCommon.instance().mContext;
                mBannerParentLayout = new FrameLayout(adActivity);
                // Requires SABuadCommon's context to be an Activity, as the cast assumes.
                adActivity.addContentView(mBannerParentLayout, getUnifiedBannerLayoutParams(type));
                mBannerParentLayout.removeAllViews();
                mBannerParentLayout.addView(mBannerView);
            } else {
                mBannerParentLayout.setLayoutParams(getUnifiedBannerLayoutParams(type));
                mBannerParentLayout.setVisibility(View.VISIBLE);
                if (mBannerView.getParent() != mBannerParentLayout) {
                    mBannerParentLayout.removeAllViews();
                    mBannerParentLayout.addView(mBannerView);
                }
            }
        }else{
            // Whatever this load produces is displayed only by a later showBanner call.
            initBanner(mBannerID);
        }
    }

    public void hideBanner() {
        SABuadCommon.instance().log("SABuadBanner hideBanner");
        if (mBannerParentLayout!=null&&mTTNativeExpressAd !=null) {
            if (mBannerParentLayout.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the container's layout space; showBanner sets it back to
                // VISIBLE.
                mBannerParentLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isBannerAvailable() {
        // Reports unavailable when the ad or the shared view is null, as showBanner needs both.
        if(mTTNativeExpressAd ==null||mBannerView==null){
            SABuadCommon.instance().log("SABuadBanner isBannerAvailable No");
            return false;
        }else{
            SABuadCommon.instance().log("SABuadBanner isBannerAvailable");
            return true;
        }
    }

    /**
     * In portrait, the banner takes the full screen width with height width / 6.4, so 1080 px wide
     * gives 168 px high. In landscape it is 320 by 50 dp, and any other orientation leaves 0 by 0.
     * type 0 anchors it top center; any other value anchors it bottom center.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(int type) {
        Activity adActivity = (Activity) SABuadCommon.instance().mContext;
        int ad_width = 0;
        int ad_height = 0;
        if (adActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            Point screenSize = new Point();
            adActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
            ad_width = screenSize.x;
            ad_height = (int) (ad_width / 6.4);
        } else if (adActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            ad_width = dp2px(adActivity, 320);
            ad_height = dp2px(adActivity, 50);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ad_width, ad_height);
        if(type==0){
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER;//上部居中
        }else{
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;//底部居中
        }
        return layoutParams;
    }
    /**
     * Rounds to the nearest pixel: with density 3, 50 dp gives 150.5, which truncates to 150.
     */
    private static int dp2px(Activity adActivity, float dpValue) {
        final float scale = adActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
