/*
 * Runs the whole bridge once in a Robolectric test, in the order a game would use it. First come
 * the logs from the application's start, then a game activity, the action events, ad init, and
 * each ad type shown and closed. It asserts nothing. step settles the main looper before each
 * heading, so pending callbacks print under the earlier step, and shown finds the placeholders to
 * tap.
 */
package com.ixberia;

import static com.ixberia.UnityHost.settle;
import static com.ixberia.UnityHost.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixberia.gdtaction.GDT_Action;
import com.ixberia.gdtad.GDT_AD;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: a game's part, played on Robolectric's Android, printing what Unity and the SDK
 * stand-ins receive. Run it with: mvn test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    /**
     * Settles first, so output from the previous step's queued work appears above the new heading.
     */
    private static void step(String name) {
        settle();
        System.out.println("== " + name);
    }

    @Test
    public void play() throws Exception {
        step("App start (APPApplication, asset GDTAction.json)");
        // Logs from the application's start are already stored in ShadowLog, so they are printed
        // once here. Setting stream below then sends each new log line straight to standard
        // output.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Activity game = UnityHost.startGame();

        step("Action init and events");
        GDT_Action.init("1110000001", "your-secret-key", "your-channel");
        GDT_Action.onRegister("phone");
        GDT_Action.onUpdateLevel(2);
        GDT_Action.onPurchase("shop", "order-1", "gems-60", 600, "60 Gems", "store", 1);

        step("Ad init, with the splash");
        GDT_AD.init("1000000001", "3001", "2001", "6001", "7001", "4001", "5001");
        // One second of main-looper time passes, because the init callback to Unity falls due
        // after 1000 ms, as GDT_ADTest shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping the placeholder dismisses the splash and takes its cover off the game.
        shown(game, "Splash").performClick();

        step("Banner");
        System.out.println("IsBannerLoadReady " + GDT_AD.IsBannerLoadReady());
        GDT_AD.showBannerAd();
        System.out.println("banner shown " + (shown(game, "Banner") != null));
        GDT_AD.hideBannerAd();

        step("Interstitial");
        System.out.println("IsInterstitialLoadReady " + GDT_AD.IsInterstitialLoadReady());
        GDT_AD.showInterteristalAd();
        // Settling first lets queued main-looper work run before the lookup. A null from shown
        // would make performClick throw.
        settle();
        shown(game, "Interstitial").performClick();

        step("Reward video");
        System.out.println("IsRewardVideoADReady " + GDT_AD.IsRewardVideoADReady());
        GDT_AD.ShowRewardVideoAD();
        shown(game, "Reward Video").performClick();

        step("Cube ad");
        System.out.println("IsCubeAdLoadReady " + GDT_AD.IsCubeAdLoadReady());
        GDT_AD.showCubeAd();
        settle();
        System.out.println("cube shown " + (shown(game, "Express") != null));
        GDT_AD.hideCubeAd();
        // Showing the cube again after hiding it gives an ad to tap. Tapping closes it and reports
        // CubeAdClose to Unity.
        GDT_AD.showCubeAd();
        settle();
        shown(game, "Express").performClick();

        step("Express feed");
        System.out.println("isExpressFeedReady " + GDT_AD.isExpressFeedReady());
        GDT_AD.showExpressFeedAd();
        // The feed also uses the Express placeholder. The cube was closed just above, so any
        // Express found here is the feed's.
        System.out.println("feed shown " + (shown(game, "Express") != null));
        GDT_AD.hideExpressFeedAd();
        settle();
    }
}
