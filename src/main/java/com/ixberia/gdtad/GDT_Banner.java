/*
 * Wraps a UnifiedBannerView that the constructor adds, hidden, along the bottom of the activity's
 * content and starts loading at once. Showing and hiding only toggle that view's visibility. The
 * SDK's onADReceive and onNoAD callbacks set the isReady flag that isBannerReady reports, and
 * ShowBannerAd does not consult it.
 */
package com.ixberia.gdtad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Banner at the bottom of the game, loaded at construction and hidden until ShowBannerAd.
 */
public class GDT_Banner implements UnifiedBannerADListener {
    private UnifiedBannerView bannerView = null;
    /**
     * False until the SDK reports a received ad, and onNoAD clears it again. Show and hide calls
     * never change it.
     */
    private boolean isReady = false;

    public GDT_Banner(String appId, String posId, Activity activity) {
        this.bannerView = new UnifiedBannerView(activity, appId, posId, this);
        this.bannerView.setVisibility(View.GONE);
        // Bottom gravity in FrameLayout.LayoutParams places the banner at the foot of the content
        // frame, over the game. The GONE set just above keeps it out of layout until ShowBannerAd.
        activity.addContentView(this.bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        GDT_AD.ShowLog("加载Banner广告");
        this.bannerView.loadAD();
    }

    public void ShowBannerAd() {
        GDT_AD.ShowLog("显示Banner广告");
        this.bannerView.setVisibility(View.VISIBLE);
    }

    public void HideBannerAd() {
        GDT_AD.ShowLog("隐藏Banner广告");
        this.bannerView.setVisibility(View.GONE);
    }

    public boolean isBannerReady() {
        return this.isReady;
    }

    @Override
    public void onADReceive() {
        GDT_AD.ShowLog("Banner广告加载成功");
        this.isReady = true;
    }

    @Override
    public void onNoAD(AdError error) {
        GDT_AD.ShowAdError("Banner", error);
        this.isReady = false;
    }
}
