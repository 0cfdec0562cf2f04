/*
 * The start: plays Unity's part, and no more, as a game that loads this library would. It serves
 * the configs in stubs/config with the config server replacement, points SAAdCommon at it, makes
 * the game's Activity under Robolectric, starts the ads through SAAdUnityCommon, opens the splash
 * screen that Android was asked to start, then makes a game's calls and prints each answer and
 * every message that Unity received. Arguments: game id and channel (see README).
 */
package com.lorvevel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorvevel.ad.SAAdCommon;
import com.lorvevel.adforunity.SAAdUnityCommon;
import com.unity3d.player.UnityPlayer;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/**
 * The Robolectric runner supplies the Android framework the library calls into; main runs this
 * class through JUnitCore so that runner still applies when it is started as a plain program.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    public static void main(String[] args) {
        // JUnitCore passes no arguments to the test method, so the game id and channel travel as
        // system properties; a missing argument takes the default, so no arguments at all gives
        // game 20001 and the default channel.
        System.setProperty("example.game", args.length > 0 ? args[0] : "20001");
        System.setProperty("example.channel", args.length > 1 ? args[1] : "huawei");
        // Only the failure messages are printed; the exit status is 0 when the single test passed
        // and 1 otherwise.
        Result result = new JUnitCore().run(UnityGameExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getMessage());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void playUnity() throws Exception {
        // Sends android.util.Log output, including the library's own log lines, to the console.
        ShadowLog.stream = System.out;
        String game = System.getProperty("example.game");
        String channel = System.getProperty("example.channel");
        ConfigServer server = new ConfigServer(new File("stubs/config"));
        // Set before initAd so the config fetch that init starts goes to the local server serving
        // stubs/config.
        SAAdCommon.mConfigBaseUrl = server.getBaseUrl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The last two arguments name the Unity object and method that every reply goes to; they
        // come back as the first two fields of each UnityPlayer message. The true asks for the
        // splash screen.
        SAAdUnityCommon.initAd(activity, game, channel, true, "AdManager", "OnAdEvent");
        long end = System.currentTimeMillis() + 10000;
        // Init completes through tasks on the main looper, so the loop runs them between real 100
        // ms sleeps that give background work time; it gives up after 10 seconds of wall time.
        while (!SAAdUnityCommon.isInitAdCompleted() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The server is stopped before the check, so it is stopped whether init completed or not.
        server.stop();
        if (!SAAdUnityCommon.isInitAdCompleted()) {
            throw new AssertionError("no init: game " + game + " got no ad config");
        }
        System.out.println("== init completed: game " + game + ", channel " + channel);

        // Under Robolectric a requested Activity is only recorded, not started; the intent is null
        // when no splash was asked for, for example in landscape.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        if (splash != null) {
            System.out.println("== splash screen: " + splash.getComponent().getClassName() + " SplashID=" + splash.getStringExtra("SplashID"));
            // Builds the named class with that same intent so the screen reads its SplashID extra,
            // then takes it through create, start and resume.
            Activity screen = Robolectric.buildActivity(Class.forName(splash.getComponent().getClassName()).asSubclass(Activity.class), splash).setup().get();
            // Moves the looper's clock 6 seconds on without real waiting, giving the splash time
            // to run its course; isFinishing then shows whether it closed itself.
            play(6000);
            System.out.println("== splash screen finished: " + screen.isFinishing());
        }

        System.out.println("== isBannerAvailable(\"\") = " + SAAdUnityCommon.isBannerAvailable(""));
        // The empty name stands for every banner; type 1, like any type but 0, places the banner
        // at the bottom of the screen.
        SAAdUnityCommon.showBanner("", 1);
        System.out.println("== showBanner(\"\", 1): banners on screen = " + visibleBanners(activity));
        // Hiding makes the containers INVISIBLE rather than removing them, so the count drops
        // while the views stay.
        SAAdUnityCommon.hideBanner("");
        System.out.println("== hideBanner(\"\"): banners on screen = " + visibleBanners(activity));

        System.out.println("== isInterstitialAvailable(\"\") = " + SAAdUnityCommon.isInterstitialAvailable(""));
        SAAdUnityCommon.showInterstitial("");
        // Each show gets 20 seconds of looper time so the ad can play out and report to Unity.
        play(20000);
        System.out.println("== isVideoAvailable(\"\") = " + SAAdUnityCommon.isVideoAvailable(""));
        SAAdUnityCommon.showVideo("");
        play(20000);
        System.out.println("== isFullVideoAvailable(\"\") = " + SAAdUnityCommon.isFullVideoAvailable(""));
        SAAdUnityCommon.showFullVideo("");
        play(20000);
        System.out.println("== getSAAdVersion() = " + SAAdUnityCommon.getSAAdVersion());

        // Each entry is the object, the method and the JSON payload of one message, kept in the
        // order sent.
        System.out.println("== Unity received " + UnityPlayer.messages.size() + " messages:");
        for (String[] message : UnityPlayer.messages) {
            System.out.println("   " + message[0] + "." + message[1] + " " + message[2]);
        }
    }

    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts direct children of the content view that are VISIBLE, so hidden banners are left out;
     * with no banner added the result is 0.
     */
    private static int visibleBanners(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int visible = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        return visible;
    }
}
