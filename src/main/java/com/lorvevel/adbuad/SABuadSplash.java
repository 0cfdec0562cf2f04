/*
 * Requests a splash ad and shows it in a display-sized FrameLayout added on top of mContext's
 * Activity content. When the ad arrives, its view goes into that layout. On error, timeout, skip
 * or the ad's time running out, goToMainActivity empties the layout again. The layout is only
 * emptied, never detached, so it stays in the Activity's view tree afterwards. mContext must be an
 * Activity, because initSplash and getUnifiedSplashLayoutParams both cast it.
 */
package com.lorvevel.adbuad;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Overlays the splash ad on the current Activity's content instead of opening its own screen, and
 * reports nothing to mListener.
 */
public class SABuadSplash {


    /**
     * Set in onSplashAdLoad and never cleared here, so once an ad has loaded, later initSplash
     * calls make no request.
     */
    public TTSplashAd mTTSplashAd = null;        // 开屏广告
    public String mSplashID;                    // 开屏广告ID

    /**
     * Created anew on each initSplash call that passes the check. Older layouts are never
     * detached, so each such call adds another overlay.
     */
    public FrameLayout mSplashParentLayout = null;

    /**
     * 初始化开屏广告
     */
    public void initSplash(String splashID) {
        SABuadCommon.instance().log("SABuadSplash initSplash " + splashID);
        mSplashID = splashID;

        // Skipping needs both fields set; before any ad has loaded, every call builds a new layout
        // and sends a new request.
        if (mTTSplashAd == null || mSplashParentLayout == null) {
            Activity contentActivity = ((Activity) SABuadCommon.instance().mContext);
            // 初始化开屏布局
            mSplashParentLayout = new FrameLayout(contentActivity);
            // 显示
            contentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contentActivity.addContentView(mSplashParentLayout, getUnifiedSplashLayoutParams());
                }
            });

            // 创建广告请求参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mSplashID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // 请求广告资源
            SABuadCommon.instance().mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    SABuadCommon.instance().log("SABuadSplash onError message:" + message);
                    goToMainActivity();
                }

                @Override
                public void onTimeout() {
                    SABuadCommon.instance().log("SABuadSplash onTimeout");
                    goToMainActivity();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    // 广告资源
                    mTTSplashAd = ttSplashAd;

                    // A null ad logs and returns; the overlay, still empty, stays attached.
                    if (mTTSplashAd == null) {
                        SABuadCommon.instance().log("SABuadSplash onSplashAdLoad ad==null");
                        return;
                    }

                    // 获取广告渲染结果 显示
                    View view = mTTSplashAd.getSplashView();
                    if (null != view) {
                        // Emptied first so only one splash view sits in the overlay at a time.
                        mSplashParentLayout.removeAllViews();
                        mSplashParentLayout.addView(view);
                    } else {
                        // With no view the overlay is emptied, yet the interaction listener below
                        // is still registered on the ad.
                        goToMainActivity();
                    }

                    // 注册广告交互监听
                    mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            SABuadCommon.instance().log("SABuadSplash onAdClicked");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            SABuadCommon.instance().log("SABuadSplash onAdShow");
                        }

                        @Override
                        public void onAdSkip() {
                            SABuadCommon.instance().log("SABuadSplash onAdSkip");
                            goToMainActivity();
                        }

                        @Override
                        public void onAdTimeOver() {
                            SABuadCommon.instance().log("SABuadSplash onAdTimeOver");
                            goToMainActivity();
                        }
                    });
                }
            }, 3000);
        }
    }

    /**
     * 移除开屏广告视图
     */
    private void goToMainActivity() {
        // Emptying the overlay uncovers the Activity content underneath. Nothing is finished or
        // reported here, and the layout stays attached.
        mSplashParentLayout.removeAllViews();
    }

    /**
     * 获得统一布局方式
     */
    private FrameLayout.LayoutParams getUnifiedSplashLayoutParams() {
        // The size comes from the default display via Display.getSize, for example 1080 wide by
        // 1920 high, so the overlay spans the screen.
        Activity contentActivity = ((Activity) SABuadCommon.instance().mContext);
        WindowManager windowManager = contentActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(outPoint.x, outPoint.y);
        params.gravity = Gravity.TOP | Gravity.CENTER;
        return params;
    }
}
