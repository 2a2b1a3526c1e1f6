/*
 * Drives GDT_AD through its static entry points on a fresh game activity per test. Each test gives
 * an id to one ad slot, except the failure test, which gives ids to all. Results are read from the
 * readiness getters, from placeholder views found with shown, and from the Unity log. Network
 * answers arrive on the main looper, so every check of loaded state comes after settle, and
 * tapping a placeholder closes or dismisses its ad.
 */
package com.ixberia.gdtad;

import static com.ixberia.UnityHost.log;
import static com.ixberia.UnityHost.settle;
import static com.ixberia.UnityHost.shown;
import static com.ixberia.UnityHost.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDT_ADTest {
    private static final String AD_LOG = "P_SDK/AdManager.AdLog: =====广点通_AD=====";
    private Activity game;

    @Before
    public void startTheGame() throws Exception {
        game = startGame();
    }

    /**
     * Only valid for views whose parent is a FrameLayout; any other params type makes the cast
     * throw.
     */
    private static int gravityOf(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void initLoadsGivenSlotsSkipsEmptyOnesAndCallsBackOnce() {
        // A second init must change nothing: each message below appears exactly once, and the
        // Unity callback below fires once.
        GDT_AD.init("1000", "", "2001", "", "", "", "");
        GDT_AD.init("1000", "", "2001", "", "", "", "");
        assertTrue(log("GDTAD").containsAll(Arrays.asList("setMultiProcess true", "initWith 1000")));
        List<String> unity = log("Unity");
        for (String line : new String[]{"广点通初始化", "开屏id 为空 跳过加载", "加载Banner广告", "插页Id 为空 跳过加载",
                "激励Id 为空 跳过加载", "底部信息流id 为空 跳过加载", "方块广告ID 为空 跳过加载", "获取权限"}) {
            assertEquals(line, 1, Collections.frequency(unity, AD_LOG + line));
        }
        // At 999 ms the init callback has not reached Unity; one more millisecond makes it due, so
        // the delay is exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(log("Unity").contains("GDTAdsMgr.InitCallBack: "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(log("Unity").contains("GDTAdsMgr.InitCallBack: "));
        // idleFor also ran the banner's queued load answer, so the banner is ready without settle.
        assertTrue(GDT_AD.IsBannerLoadReady());
    }

    @Test
    public void splashCoversTheGameUntilDismissed() {
        GDT_AD.init("1000", "3001", "", "", "", "", "");
        settle();
        View splash = shown(game, "Splash");
        assertNotNull(splash);
        splash.performClick();
        assertNull(shown(game, "Splash"));
        assertTrue(log("Unity").contains(AD_LOG + "开屏广告关闭"));
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        GDT_AD.init("1000", "", "2001", "", "", "", "");
        // Before settle the load answer is still queued, so the banner is not ready yet.
        assertFalse(GDT_AD.IsBannerLoadReady());
        settle();
        assertTrue(GDT_AD.IsBannerLoadReady());
        assertNull(shown(game, "Banner"));
        GDT_AD.showBannerAd();
        View banner = shown(game, "Banner");
        // The placeholder sits inside the banner view, whose layout params carry the bottom
        // gravity.
        assertEquals(Gravity.BOTTOM, gravityOf((View) banner.getParent()));
        GDT_AD.hideBannerAd();
        assertNull(shown(game, "Banner"));
    }

    @Test
    public void interstitialShowsAndTheNextLoadsWhenClosed() {
        GDT_AD.init("1000", "", "", "", "", "4001", "");
        settle();
        // Two rounds show that closing reloads: the second show needs the ad loaded after the
        // first close.
        for (int round = 0; round < 2; round++) {
            assertTrue(GDT_AD.IsInterstitialLoadReady());
            GDT_AD.showInterteristalAd();
            settle();
            assertFalse(GDT_AD.IsInterstitialLoadReady());
            shown(game, "Interstitial").performClick();
            assertNull(shown(game, "Interstitial"));
            settle();
        }
    }

    @Test
    public void rewardVideoRewardsUnityAndTheNextLoadsWhenClosed() {
        GDT_AD.init("1000", "", "", "", "", "", "5001");
        settle();
        assertTrue(GDT_AD.IsRewardVideoADReady());
        GDT_AD.ShowRewardVideoAD();
        // Showing clears readiness at once, before any looper work.
        assertFalse(GDT_AD.IsRewardVideoADReady());
        shown(game, "Reward Video").performClick();
        assertTrue(log("Unity").contains("GDTAdsMgr.RewardVideoAdReward: "));
        assertNull(shown(game, "Reward Video"));
        settle();
        assertTrue(GDT_AD.IsRewardVideoADReady());
    }

    @Test
    public void cubeAdShowsCentredHidesAndClosesWhenTapped() {
        GDT_AD.init("1000", "", "", "6001", "", "", "");
        settle();
        assertTrue(GDT_AD.IsCubeAdLoadReady());
        GDT_AD.showCubeAd();
        settle();
        // Unlike the feed, the cube's frame is centred, and its placeholder's direct parent
        // carries the gravity.
        assertEquals(Gravity.CENTER, gravityOf((View) shown(game, "Express").getParent()));
        GDT_AD.hideCubeAd();
        settle();
        assertNull(shown(game, "Express"));
        GDT_AD.showCubeAd();
        settle();
        // Tapping the cube placeholder closes it, and the close reaches Unity as CubeAdClose.
        shown(game, "Express").performClick();
        assertNull(shown(game, "Express"));
        assertTrue(log("Unity").contains("GDTAdsMgr.CubeAdClose: "));
    }

    @Test
    public void expressFeedShowsAtTheBottomAndHides() {
        GDT_AD.init("1000", "", "", "", "7001", "", "");
        settle();
        assertTrue(GDT_AD.isExpressFeedReady());
        assertNull(shown(game, "Express"));
        GDT_AD.showExpressFeedAd();
        View feed = shown(game, "Express");
        // The feed placeholder is two levels below the bottom-gravity frame: inside
        // NativeExpressADView, which sits inside GDT_ExpressFeed's container.
        assertEquals(Gravity.BOTTOM, gravityOf((View) feed.getParent().getParent()));
        GDT_AD.hideExpressFeedAd();
        assertNull(shown(game, "Express"));
    }

    @Test
    public void slotsThatGetNoAdAreNotReadyAndLogTheError() {
        // After the app id the order is splash, banner, cube, feed, interstitial, reward; the
        // failure table below pairs each id with its log label.
        GDT_AD.init("1000", "s", "b", "c", "e", "i", "r");
        settle();
        assertFalse(GDT_AD.IsBannerLoadReady() || GDT_AD.IsInterstitialLoadReady() || GDT_AD.IsRewardVideoADReady()
                || GDT_AD.IsCubeAdLoadReady() || GDT_AD.isExpressFeedReady());
        // The hidden banner and feed stay on the game; the splash's cover is gone.
        assertEquals(2, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
        List<String> unity = log("Unity");
        String[][] failures = {{"开屏", "s"}, {"Banner", "b"}, {"原生", "c"}, {"底部信息流", "e"}, {"插页", "i"}, {"激励视频", "r"}};
        for (String[] failure : failures) {
            // Each failing slot logs the message ShowAdError builds from its label, the SDK's code
            // and the text carrying the slot's id, so the id shows which slot failed.
            assertTrue(failure[0], unity.contains(AD_LOG + failure[0] + "广告加载失败, error code: 5004, error msg: no ad for placement " + failure[1]));
        }
    }

    @Test
    public void adCallsBeforeInitAreDropped() {
        GDT_AD.showInterteristalAd();
        GDT_AD.showCubeAd();
        GDT_AD.hideCubeAd();
        assertEquals(3, log("Unity").size());
        // Calls before init don't throw. Each one logs the same single line naming sHandler, and
        // nothing is shown.
        assertTrue(log("Unity").stream().allMatch((AD_LOG + "Msg sHandler 为空,等待广告初始化 成功后调用")::equals));
    }
}
