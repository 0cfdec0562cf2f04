/*
 * Tests showing, hiding, placing, reloading and clicking banners, both through SAAdUnityCommon and
 * through SAAdCommon's Java methods. Each test starts the game on a channel, shows banners and
 * inspects the containers under the Activity's content view: their visibility, their vertical
 * gravity and the ad view they hold. The network ad objects are reached through their last fields
 * or through child views, so a test can fire their listeners or compare identities.
 */
package com.lorvevel.adforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lorvevel.ad.SAAdCommon;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

/** Banners, the always-shown banner, show order, Java callers. */
public class BannerTest extends AdTestSupport {

    /**
     * Masks off the horizontal bits, so BOTTOM combined with CENTER_HORIZONTAL still compares
     * equal to BOTTOM.
     */
    private static int verticalGravity(View banner) {
        return ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    @Test
    public void bannerShowsHidesAndReportsItsClick() throws Exception {
        startGame("huawei", false);
        SAAdUnityCommon.initBanner("");
        assertTrue(SAAdUnityCommon.isBannerAvailable("banner_main"));

        // Type 0 places the banner at the top, as checked below.
        SAAdUnityCommon.showBanner("banner_main", 0);
        List<ViewGroup> shown = banners(activity);
        assertEquals(1, shown.size());
        assertEquals(View.VISIBLE, shown.get(0).getVisibility());
        assertEquals(Gravity.TOP, verticalGravity(shown.get(0)));

        // The container's first child is the ad view; a click on it must reach Unity as
        // onBannerClicked and nothing else.
        shown.get(0).getChildAt(0).performClick();
        assertEquals(Collections.singletonList("onBannerClicked"), unityCallbacks());

        SAAdUnityCommon.hideBanner("banner_main");
        // The container stays in place, only made INVISIBLE.
        assertEquals(View.INVISIBLE, shown.get(0).getVisibility());
    }

    @Test
    public void emptyNameMeansEveryBannerAndOtherTypesGoToTheBottom() throws Exception {
        startGame("xiaomi", false);

        // Type 1 puts the banner at the bottom; the empty name then hides it along with any
        // others.
        SAAdUnityCommon.showBanner("", 1);
        ViewGroup banner = banners(activity).get(0);
        assertEquals(Gravity.BOTTOM, verticalGravity(banner));

        SAAdUnityCommon.hideBanner("");
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void alwaysShownBannerLoadsAgainWhileOneIsHeld() throws Exception {
        startGame("huawei", false);
        SAAdUnityCommon.showBanner("banner_main", 0);

        // last holds the most recently made ad, so comparing it before and after a call shows
        // whether that call loaded a new one: initBanner keeps it while a banner is held,
        // initBannerAlways replaces it.
        TTNativeExpressAd held = TTNativeExpressAd.last;
        SAAdCommon.instance().initBanner("banner_main");
        assertSame(held, TTNativeExpressAd.last);
        View shown = banners(activity).get(0).getChildAt(0);
        SAAdCommon.instance().initBannerAlways("banner_main");
        assertNotSame(held, TTNativeExpressAd.last);

        // The next show puts the new ad in the container in place of the one held.
        SAAdUnityCommon.showBanner("banner_main", 0);
        ViewGroup banner = banners(activity).get(0);
        assertEquals(1, banner.getChildCount());
        assertNotSame(shown, banner.getChildAt(0));
    }

    @Test
    public void gdtBannerShowsItsNewAdAfterACloseAndOnAnotherActivity() throws Exception {
        showOrder("gdt_key");
        startGame("huawei", false);
        SAAdUnityCommon.showBanner("banner_main", 0);
        ViewGroup banner = banners(activity).get(0);
        UnifiedBannerView closed = (UnifiedBannerView) banner.getChildAt(0);
        // The test calls the view's listener directly, as if the user had closed the banner.
        closed.listener.onADClosed();

        SAAdUnityCommon.initBanner("banner_main");
        SAAdUnityCommon.showBanner("banner_main", 0);
        assertEquals(1, banner.getChildCount());
        // The same container is reused, now holding the new ad in place of the closed one.
        assertNotSame(closed, banner.getChildAt(0));

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Given an explicit Activity, the banner is placed in that Activity's content.
        SAAdCommon.instance().showBanner(other, "banner_main", 0);
        assertEquals(1, banners(other).get(0).getChildCount());
    }

    @Test
    public void showGoesToTheFirstNetworkInShowOrderWithAReadyAd() throws Exception {
        showOrder("gdt_key", "buad_key");
        // Removing the second Gdt bannerid entry leaves banner_shop to the Buad network alone.
        config.getJSONObject("gdt_key").getJSONArray("bannerid").remove(1);
        startGame("xiaomi", false);

        SAAdUnityCommon.showBanner("banner_main", 1);
        // With Gdt first in the order and ready, banner_main is shown with a Gdt view.
        assertTrue(banners(activity).get(0).getChildAt(0) instanceof UnifiedBannerView);

        // Only the Buad network holds banner_shop: availability and the show find it there.
        assertTrue(SAAdUnityCommon.isBannerAvailable("banner_shop"));
        SAAdUnityCommon.showBanner("banner_shop", 1);
        List<ViewGroup> shown = banners(activity);
        // A second name gets its own container, so two are on screen.
        assertEquals(2, shown.size());
        assertFalse(shown.get(1).getChildAt(0) instanceof UnifiedBannerView);

        // The empty name hides both containers.
        SAAdUnityCommon.hideBanner("");
        for (ViewGroup banner : shown) {
            assertEquals(View.INVISIBLE, banner.getVisibility());
        }
    }

    @Test
    public void javaCallersShowOnTheActivityTheyGive() throws Exception {
        startGame("huawei", false);
        SAAdUnityCommon.showBanner("banner_main", 0);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();

        // The banner shown on the game's Activity moves to the one given.
        SAAdCommon.instance().showBanner(other, "banner_main", 0);
        assertEquals(1, banners(other).size());
        assertEquals(1, banners(other).get(0).getChildCount());
        // The banner moved rather than being copied: the game's container is left empty.
        assertEquals(0, banners(activity).get(0).getChildCount());

        // A video shown by a Java caller still reports to Unity here, since the game was started
        // through SAAdUnityCommon.
        SAAdCommon.instance().showVideo(other, "video_coins");
        play(20000);
        assertEquals(Collections.singletonList("onVideoComplete"), unityCallbacks());
    }

    @Test
    public void unityCallsBeforeTheUiThreadRunsKeepTheirOwnNames() throws Exception {
        startGame("huawei", false);

        // The calls run on another thread and finish before the main looper runs, so both shows
        // are queued; idling then runs them in order, and each must use its own name: the banner
        // appears and the video reports its end.
        Thread unity = new Thread(() -> {
            SAAdUnityCommon.showBanner("banner_main", 1);
            SAAdUnityCommon.showVideo("video_coins");
        });
        unity.start();
        unity.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, banners(activity).size());
        play(20000);
        assertEquals(Collections.singletonList("onVideoComplete"), unityCallbacks());
    }
}
