/*
 * Runs as its own full-screen Activity that starts a splash ad the moment it is created. onCreate
 * hides the title bar, inflates a layout looked up by name in the shared context's package, finds
 * the ad container in it and reads the placement ID. initSplash then builds the SplashAD and calls
 * fetchAndShowIn on that container. Dismissal and load failure both lead to goToMainActivity. A
 * separate permission path can instead send the user to the app's settings screen.
 */
package com.lorvevel.adgdt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen host that fetches and shows a splash ad as soon as it is created. It reports clicks
 * and closes to the shared listener, then finishes. The ad ID comes from the "SplashID"
 * intent extra.
 */
public class SAGdtSplashActivity extends Activity {

    private SplashAD mUnifiedSplashAD = null;

    public FrameLayout mSplashParentLayout = null;
    public String mSplashID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, which is why the title and
        // full-screen settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Resources are resolved by name at run time against SAGdtCommon's context and its
        // package. The host app must therefore ship a layout named activity_splash_gdt that
        // contains a view with id splash_container_gdt. getIdentifier returns 0 when a name is
        // missing.
        int splashGdtResID = SAGdtCommon.instance().mContext.getResources().getIdentifier("activity_splash_gdt", "layout",  SAGdtCommon.instance().mContext.getPackageName());
        int splashGdtContainerResID = SAGdtCommon.instance().mContext.getResources().getIdentifier("splash_container_gdt", "id",  SAGdtCommon.instance().mContext.getPackageName());

        setContentView(splashGdtResID);


        // The container has to be found before initSplash, because fetchAndShowIn places the ad
        // into this layout.
        mSplashParentLayout = findViewById(splashGdtContainerResID);

        mSplashID = getIntent().getStringExtra("SplashID");


        initSplash(mSplashID);
    }

    public void initSplash(String splashID) {
        SAGdtCommon.instance().log("initSplash " + splashID);
        mSplashID = splashID;

        // The null check means a second call on the same Activity neither builds nor fetches
        // again.
        if (mUnifiedSplashAD == null) {
            mUnifiedSplashAD = new SplashAD(SAGdtSplashActivity.this, SAGdtCommon.instance().mAppID, mSplashID, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    SAGdtCommon.instance().log("SAGdtSplash onADDismissed");
                    goToMainActivity();
                }

                @Override
                public void onNoAD(AdError error) {
                    SAGdtCommon.instance().log("SAGdtSplash onNoAD code:" + error.getErrorCode() + " msg:" + error.getErrorMsg());
                    // A failed load takes the same exit as a dismissal, so the shared listener
                    // gets onGdtSplashClosed whether or not an ad was shown.
                    goToMainActivity();
                }

                @Override
                public void onADPresent() {
                    SAGdtCommon.instance().log("SAGdtSplash onADPresent");
                }

                @Override
                public void onADClicked() {
                    SAGdtCommon.instance().log("SAGdtSplash onADClicked");
                    SAGdtCommon.instance().mListener.onGdtSplashClicked("Gdt", mSplashID);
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

            mUnifiedSplashAD.fetchAndShowIn(mSplashParentLayout);
        }
    }

    private void goToMainActivity() {
        // Both the dismiss and the no-ad callbacks end here, so a splash attempt reports its close
        // to the listener and then finishes this Activity.
        SAGdtCommon.instance().mListener.onGdtSplashClosed("Gdt", mSplashID);
        finish();
    }

    @TargetApi(23)
    private void checkAndRequestPermission() {
        // Collects which of the three runtime permissions are not yet granted. If none are
        // missing, the ad starts at once; otherwise all missing ones are asked for in one request
        // with code 1024, and the answer arrives in onRequestPermissionsResult. For example, with
        // only location denied, the array holds just ACCESS_FINE_LOCATION.
        List<String> lackedPermission = new ArrayList<String>();

        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (lackedPermission.size() == 0) {
            initSplash(mSplashID);
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // A single denial fails the whole set, while an empty results array passes and returns
        // true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code and any denial both fall into the else branch.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            initSplash(mSplashID);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            // Opens this app's details page in system settings so the user can grant the
            // permissions by hand, then finishes without showing an ad.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }
}
