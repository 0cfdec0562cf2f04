/*
 * Builds a splash ad object for a placement ID through the SDK's SplashAD, using the shared
 * Activity context and app ID from SAGdtCommon, and keeps it in mUnifiedSplashAD. Its listener
 * only logs each event and reports nothing to the shared listener. Only the first initSplash call
 * creates the object; later calls just overwrite mSplashID.
 */
package com.lorvevel.adgdt;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SAGdtSplash {

    /**
     * Held from the first initSplash onward; nothing in this class releases it.
     */
    private SplashAD mUnifiedSplashAD = null;
    private FrameLayout mSplashParentLayout = null;

    public String mSplashID;

    public void initSplash(String splashID) {
        SAGdtCommon.instance().log("SAGdtSplash initSplash " + splashID);
        mSplashID = splashID;

        // Because the field is never cleared here, the ad object keeps the ID from the first call,
        // even though mSplashID follows the latest one.
        if (mUnifiedSplashAD == null) {
            mUnifiedSplashAD = new SplashAD((Activity) SAGdtCommon.instance().mContext, SAGdtCommon.instance().mAppID, mSplashID, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    SAGdtCommon.instance().log("SAGdtSplash onADDismissed");
                }

                @Override
                public void onNoAD(AdError error) {
                    SAGdtCommon.instance().log("SAGdtSplash onNoAD code:" + error.getErrorCode() + " msg:" + error.getErrorMsg());
                }

                @Override
                public void onADPresent() {
                    SAGdtCommon.instance().log("SAGdtSplash onADPresent");
                }

                @Override
                public void onADClicked() {
                    SAGdtCommon.instance().log("SAGdtSplash onADClicked");
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    SAGdtCommon.instance().log("SAGdtSplash onADTick");
                }

                @Override
                public void onADExposure() {
                    SAGdtCommon.instance().log("SAGdtSplash onADExposure");
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    SAGdtCommon.instance().log("SAGdtSplash onADLoaded");
                }

            }, 0);
        }
    }

    private void goToMainActivity() {
        mSplashParentLayout.removeAllViews();
    }

    // Full-screen layout params anchored at the top centre
    private FrameLayout.LayoutParams getUnifiedSplashLayoutParams() {
        Activity activity = (Activity) SAGdtCommon.instance().mContext;
        Point screenSize = new Point();
        // getSize fills screenSize with the default display's size. On a 1080 by 1920 display, for
        // example, the params become 1080 wide by 1920 tall.
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenSize.x, screenSize.y);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        return params;
    }
}
