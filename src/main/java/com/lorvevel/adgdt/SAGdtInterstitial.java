/*
 * Loads and shows one interstitial ad through the SDK's UnifiedInterstitialAD, and reports clicks
 * and closes to the shared listener held by SAGdtCommon. initInterstitial either creates the ad
 * object and starts a load, or reloads the object it already holds. showInterstitial shows the ad
 * and drops the reference, so the next init builds a fresh object. Every method shares the field
 * mUnifiedInterstitialAD: non-null means an ad is held, and the no-ad and close callbacks clear
 * it.
 */
package com.lorvevel.adgdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class SAGdtInterstitial {

    private UnifiedInterstitialAD mUnifiedInterstitialAD = null;
    public String mInterstitialID;

    /**
     * If an ad is already held, that same object is reloaded. The new ID then reaches only
     * mInterstitialID and the listener's reports, not the ad built earlier.
     */
    public void initInterstitial(String interstitialID) {
        SAGdtCommon.instance().log("SAGdtInterstitial onInitInterstitial:" + interstitialID);
        mInterstitialID = interstitialID;

        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.loadAD();
            return;
        }

        // mContext must be an Activity, or this cast throws ClassCastException. ownAD lets the
        // close tell its own ad from a newer one loaded while it was shown.
        final UnifiedInterstitialAD[] ownAD = new UnifiedInterstitialAD[1];
        mUnifiedInterstitialAD = ownAD[0] = new UnifiedInterstitialAD((Activity) SAGdtCommon.instance().mContext, SAGdtCommon.instance().mAppID, interstitialID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                SAGdtCommon.instance().log("SAGdtInterstitial onADReceive");
            }

            @Override
            public void onVideoCached() {
                SAGdtCommon.instance().log("SAGdtInterstitial onVideoCached");
            }

            @Override
            public void onNoAD(AdError error) {
                SAGdtCommon.instance().log("SAGdtInterstitial onNoAD code:" + error.getErrorCode() + " msg:" + error.getErrorMsg());
                // A failed load clears the field no matter which ad object failed.
                // isInterstitialAvailable then turns false, and the next init builds a new object.
                mUnifiedInterstitialAD = null;
            }

            @Override
            public void onADOpened() {
                SAGdtCommon.instance().log("SAGdtInterstitial onADOpened");
            }

            @Override
            public void onADExposure() {
                SAGdtCommon.instance().log("SAGdtInterstitial onADExposure");
            }

            @Override
            public void onADClicked() {
                SAGdtCommon.instance().log("SAGdtInterstitial onADClicked");
                // Reports the current mInterstitialID, which a later initInterstitial may have
                // changed since this ad was built.
                SAGdtCommon.instance().mListener.onGdtInterstitialClicked("Gdt", mInterstitialID);
            }

            @Override
            public void onADLeftApplication() {
                SAGdtCommon.instance().log("SAGdtInterstitial onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                SAGdtCommon.instance().log("SAGdtInterstitial onADClosed");
                SAGdtCommon.instance().mListener.onGdtInterstitialClosed("Gdt", mInterstitialID);
                if (mUnifiedInterstitialAD == ownAD[0]) {
                    mUnifiedInterstitialAD = null;
                }
            }
        });

        mUnifiedInterstitialAD.loadAD();
    }

    public void showInterstitial() {
        SAGdtCommon.instance().log("SAGdtInterstitial onShowInterstitial");
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.show();
            // Dropping the reference right after show makes isInterstitialAvailable false during
            // and after display. Because the field no longer matches ownAD, onADClosed then leaves
            // it alone.
            mUnifiedInterstitialAD = null;
        } else {
            SAGdtCommon.instance().log("SAGdtInterstitial onShowInterstitial 请先加载广告");
        }
    }

    /**
     * Returns true as soon as an ad object is held, whether or not its load has finished; it does
     * not ask the SDK.
     */
    public boolean isInterstitialAvailable() {
        SAGdtCommon.instance().log("SAGdtInterstitial isInterstitialAvailable");
        if (mUnifiedInterstitialAD != null) {
            SAGdtCommon.instance().log("SAGdtInterstitial isInterstitialAvailable YES");
            return true;
        } else {
            SAGdtCommon.instance().log("SAGdtInterstitial isInterstitialAvailable NO");
            return false;
        }
    }
}
