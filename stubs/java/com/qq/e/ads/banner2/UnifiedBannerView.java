/*
 * Stand-in for the GDT ad SDK, which no registry serves (see README): only the members this
 * project calls. Loads answer at once; shown ads play on the main looper.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    public UnifiedBannerADListener listener;
    private final String mPosId;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        mPosId = posId;
        setOnClickListener(v -> this.listener.onADClicked());
    }

    public void loadAD() {
        if (mPosId.isEmpty()) {
            listener.onNoAD(new AdError(AdError.NO_AD, "no ad for an empty placement id"));
        } else {
            // No content or onADExposure follows here; GDT's banner fills the view and reports
            // exposure.
            listener.onADReceive();
        }
    }
}
