/*
 * Adds a full-screen FrameLayout over the activity's content and asks the SDK to fetch a splash ad
 * and show it inside. Both ways the ad can end, dismissal and onNoAD, call removeContainer, so the
 * cover is taken off by whichever of the two arrives. No readiness state is kept.
 */
package com.ixberia.gdtad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Splash ad: its container covers the whole game from construction until the ad is dismissed or
 * none comes, and is then removed.
 */
public class GDT_Splash implements SplashADListener {
    private FrameLayout container = null;

    public GDT_Splash(String appId, String posId, Activity activity) {
        this.container = new FrameLayout(activity);
        // MATCH_PARENT on both axes, added last, makes the container cover everything added before
        // it.
        activity.addContentView(this.container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        GDT_AD.ShowLog("加载开屏广告");
        new SplashAD(activity, appId, posId, this).fetchAndShowIn(this.container);
    }

    /**
     * Expects exactly one ending callback: after removal getParent returns null, so a second call
     * would throw on the cast result.
     */
    private void removeContainer() {
        ((ViewGroup) this.container.getParent()).removeView(this.container);
    }

    @Override
    public void onADPresent() {
        GDT_AD.ShowLog("开屏广告展示");
    }

    @Override
    public void onADDismissed() {
        GDT_AD.ShowLog("开屏广告关闭");
        removeContainer();
    }

    @Override
    public void onNoAD(AdError error) {
        GDT_AD.ShowAdError("开屏", error);
        removeContainer();
    }
}
