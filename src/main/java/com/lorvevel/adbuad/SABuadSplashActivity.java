/*
 * Runs the splash ad as its own full-screen Activity. onCreate must set up the window and content
 * view before initSplash uses the container. Every way the splash ends — load error, timeout, null
 * ad, missing view, skip, time over, or a repeated initSplash — funnels through goToMainActivity,
 * so closing behaviour lives in one place. SABuadCommon must already hold mContext, mTTAdNative
 * and mListener before this Activity starts, since every step reads them.
 */
package com.lorvevel.adbuad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Separate Activity that shows the splash ad, reports clicks and close through mListener,
 * then finishes. It reads its ad ID from the "SplashID" intent extra.
 */
public class SABuadSplashActivity extends Activity {

    /**
     * Starts null in each new Activity instance, so the first initSplash call always passes its
     * check.
     */
    public TTSplashAd mTTSplashAd = null;		// 开屏广告
    public String mSplashID;					// 开屏广告ID

    /**
     * Set from findViewById in onCreate and used as the container that receives the ad's view.
     */
    public FrameLayout mSplashParentLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Resources are looked up by name in mContext's package, so the app must provide a layout
        // named activity_splash_buad containing a view with the id splash_container_buad.
        // getIdentifier returns 0 when a name is not found.
        int activity_splash_buad = SABuadCommon.instance().mContext.getResources().getIdentifier("activity_splash_buad", "layout", SABuadCommon.instance().mContext.getPackageName());
        int splash_container_buad = SABuadCommon.instance().mContext.getResources().getIdentifier("splash_container_buad", "id", SABuadCommon.instance().mContext.getPackageName());

        setContentView(activity_splash_buad);

        mSplashParentLayout = findViewById(splash_container_buad);

        // 根据传过来的ID，获取广告数据
        mSplashID = getIntent().getStringExtra("SplashID");

        // A missing extra leaves mSplashID null, and that value goes as is to setCodeId and to
        // every mListener report.
        initSplash(mSplashID);
    }

    /**
     *   初始化开屏广告
     */
    public void initSplash(String splashID)
    {
        SABuadCommon.instance().log("SABuadSplashActivity initSplash " + splashID);

        // From onCreate this is true because mTTSplashAd starts null. The else branch runs only if
        // the method is called again after an ad has loaded, and then it closes at once.
        if (mTTSplashAd == null || mSplashParentLayout == null)
        {

            // 创建广告请求参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(splashID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // 请求广告资源
            SABuadCommon.instance().mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener()
            {
                @Override
                public void onError(int code, String message)
                {
                    SABuadCommon.instance().log("SABuadSplashActivity onError message:" + message);
                    // Load errors and timeouts close straight away, so the app continues without
                    // any ad shown.
                    goToMainActivity();
                }

                @Override
                public void onTimeout()
                {
                    SABuadCommon.instance().log("SABuadSplashActivity onTimeout");
                    goToMainActivity();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd)
                {
                    // 广告资源
                    mTTSplashAd = ttSplashAd;

                    // With no ad there is nothing to show: close is reported and the Activity ends.
                    if(mTTSplashAd == null)
                    {
                        SABuadCommon.instance().log("SABuadSplashActivity onSplashAdLoad ad==null");
                        goToMainActivity();
                        return;
                    }

                    // 获取广告渲染结果 显示
                    View view = mTTSplashAd.getSplashView();
                    if(null != view)
                    {
                        mSplashParentLayout.removeAllViews();
                        mSplashParentLayout.addView(view);
                    }
                    else
                    {
                        // Without a view the Activity finishes now, even though the listener below
                        // is still attached.
                        goToMainActivity();
                    }

                    // 注册广告交互监听
                    mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener()
                    {
                        @Override
                        public void onAdClicked(View view, int type)
                        {
                            SABuadCommon.instance().log("SABuadSplashActivity onAdClicked");
                            // Clicks are reported without closing; the close report still comes
                            // later through goToMainActivity.
                            SABuadCommon.instance().mListener.onBuadSplashClicked("Buad", mSplashID);
                        }

                        @Override
                        public void onAdShow(View view, int type)
                        {
                            SABuadCommon.instance().log("SABuadSplashActivity onAdShow");
                        }

                        @Override
                        public void onAdSkip()
                        {
                            SABuadCommon.instance().log("SABuadSplashActivity onAdSkip");
                            // Skip and time-over both end here, so mListener receives the same
                            // close report for either.
                            goToMainActivity();
                        }

                        @Override
                        public void onAdTimeOver()
                        {
                            SABuadCommon.instance().log("SABuadSplashActivity onAdTimeOver");
                            goToMainActivity();
                        }
                    });
                }
            }, 3000);
        }
        else
        {
            goToMainActivity();
        }
    }

    /**
     * 通知开屏关闭并结束当前页面
     */

    private void goToMainActivity()
    {
        // The close is reported before finish() is requested, using mSplashID as read from the
        // intent.
        SABuadCommon.instance().mListener.onBuadSplashClosed("Buad", mSplashID);

        finish();
    }
}
