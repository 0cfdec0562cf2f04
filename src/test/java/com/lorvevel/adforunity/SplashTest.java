/*
 * Tests the splash screens each network opens: init with the splash flag asks Android to start a
 * splash Activity, which the test builds from that intent. It checks the ad placed in the screen's
 * container, the click callback, the screen finishing after the countdown and the reload that
 * follows, screens with no ad closing themselves, no splash in landscape, and the Gdt screen's
 * permission handling.
 */
package com.lorvevel.adforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lorvevel.adbuad.SABuadCommon;
import com.lorvevel.adbuad.SABuadSplashActivity;
import com.lorvevel.adgdt.SAGdtSplashActivity;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Splash. */
public class SplashTest extends AdTestSupport {

    /** Launches the splash screen that the game asked Android to start, as Android would. */
    private <T extends Activity> T launchSplash(Class<T> screen) {
        // Throws NullPointerException when no screen was requested, and fails when a different
        // screen was.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the recorded intent so the screen gets its SplashID extra.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ViewGroup container(Activity screen, String name) {
        // Looks the id up by resource name at run time; getIdentifier returns 0 for an unknown
        // name, and findViewById then returns null.
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    @Test
    public void buadSplashShowsTheAdAndItsEndReloadsEveryType() throws Exception {
        showOrder("buad_key");
        startGame("huawei", true);
        SAAdUnityCommon.showInterstitial("inter_level");
        assertFalse(SAAdUnityCommon.isInterstitialAvailable("inter_level"));

        SABuadSplashActivity screen = launchSplash(SABuadSplashActivity.class);
        // The ID the screen holds is the one init put into the intent.
        assertEquals("887500001", screen.mSplashID);
        ViewGroup ad = container(screen, "splash_container_buad");
        assertEquals(1, ad.getChildCount());
        ad.getChildAt(0).performClick();
        assertEquals(Collections.singletonList("onSplashClicked"), unityCallbacks());

        // Moving the clock through the countdown closes the screen and makes the interstitial
        // shown earlier available again.
        play(TTSplashAd.COUNTDOWN_MILLIS);
        assertTrue(screen.isFinishing());
        assertTrue(SAAdUnityCommon.isInterstitialAvailable("inter_level"));
    }

    @Test
    public void theFirstNetworkWithASplashIdOpensItsSplash() throws Exception {
        // Without a Buad splash ID, Gdt becomes the first network with one under the default
        // order.
        config.getJSONObject("buad_key").getJSONArray("splashid").remove(0);
        startGame("huawei", true);

        SAGdtSplashActivity screen = launchSplash(SAGdtSplashActivity.class);
        ViewGroup ad = container(screen, "splash_container_gdt");
        assertEquals(1, ad.getChildCount());
        ad.getChildAt(0).performClick();
        assertEquals(Collections.singletonList("onSplashClicked"), unityCallbacks());

        play(SplashAD.COUNTDOWN_MILLIS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSplashScreenWithNoAdClosesItself() throws Exception {
        startGame("huawei", false);
        // A TTAdNative whose loadSplashAd reports a load with no ad, so the screen created next
        // gets nothing to show.
        SABuadCommon.instance().mTTAdNative = new TTAdNative(activity) {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                listener.onSplashAdLoad(null);
            }
        };
        Intent buad = new Intent(activity, SABuadSplashActivity.class).putExtra("SplashID", "887500001");
        // setup runs create through resume, so the screen has already decided to close by the time
        // isFinishing is read.
        assertTrue(Robolectric.buildActivity(SABuadSplashActivity.class, buad).setup().get().isFinishing());

        // The stand-in has no fill for an empty placement id.
        Intent gdt = new Intent(activity, SAGdtSplashActivity.class).putExtra("SplashID", "");
        assertTrue(Robolectric.buildActivity(SAGdtSplashActivity.class, gdt).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeOpensNoSplash() throws Exception {
        startGame("huawei", true);
        // No intent was recorded, so no splash was requested.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gdtSplashLoadsWhenPermissionsAreGrantedAndOpensSettingsWhenDenied() throws Exception {
        showOrder("gdt_key");
        startGame("huawei", true);
        // peek leaves the intent queued for launchSplash while keeping a copy to build the second
        // screen.
        Intent splash = shadowOf(activity).peekNextStartedActivity();
        String[] permissions = {"android.permission.READ_PHONE_STATE"};

        SAGdtSplashActivity granted = launchSplash(SAGdtSplashActivity.class);
        // The result is handed straight to the screen as Android would after its permission
        // dialog.
        granted.onRequestPermissionsResult(1024, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());
        assertEquals(1, container(granted, "splash_container_gdt").getChildCount());

        SAGdtSplashActivity denied = Robolectric.buildActivity(SAGdtSplashActivity.class, splash).setup().get();
        denied.onRequestPermissionsResult(1024, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial opens this app's details page in Settings and closes the screen.
        Intent settings = shadowOf(denied).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(denied.isFinishing());
    }
}
