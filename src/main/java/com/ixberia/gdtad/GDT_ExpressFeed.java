/*
 * Shows one native express ad in a FrameLayout that the constructor adds, hidden, at the bottom of
 * the activity's content, and requests a single ad right away. When the SDK delivers views,
 * onADLoaded puts the first one into the container and asks it to render. Readiness is set only by
 * the render callbacks, so a loaded but unrendered ad is not yet ready. Closing the ad hides the
 * container and clears readiness. Loading happens only in the constructor, so after a close or a
 * failure isBannerReady stays false for the life of the object.
 */
package com.ixberia.gdtad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Native express feed ad at the bottom of the game, loaded at construction and hidden until
 * ShowBannerAd. It is ready once the loaded view has rendered.
 */
public class GDT_ExpressFeed implements NativeExpressAD.NativeExpressADListener {
    /**
     * The frame that holds the SDK's ad view. It exists from construction, so show and hide work
     * even before an ad arrives.
     */
    private FrameLayout container = null;
    private boolean isReady = false;

    public GDT_ExpressFeed(String appId, String posId, Activity activity) {
        this.container = new FrameLayout(activity);
        this.container.setVisibility(View.GONE);
        activity.addContentView(this.container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        GDT_AD.ShowLog("加载底部信息流广告");
        // ADSize(-1, -2) asks for full width and fitting height, matching the container's
        // MATCH_PARENT and WRAP_CONTENT. loadAD(1) requests a single ad, and the loader is not
        // kept in a field.
        new NativeExpressAD(activity, new ADSize(-1, -2), appId, posId, this).loadAD(1);
    }

    public void ShowBannerAd() {
        GDT_AD.ShowLog("显示底部信息流广告");
        this.container.setVisibility(View.VISIBLE);
    }

    public void HideBannerAd() {
        GDT_AD.ShowLog("隐藏底部信息流广告");
        this.container.setVisibility(View.GONE);
    }

    public boolean isBannerReady() {
        return this.isReady;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        // An empty list leaves the container and readiness as they were. Because removeAllViews
        // runs first, a later delivery replaces the earlier view instead of stacking on it. Only
        // the first view is used.
        if (ads.size() > 0) {
            this.container.removeAllViews();
            this.container.addView(ads.get(0));
            // Readiness waits for the render result, which arrives through onRenderSuccess or
            // onRenderFail.
            ads.get(0).render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        GDT_AD.ShowLog("底部信息流广告渲染失败");
        this.isReady = false;
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        GDT_AD.ShowLog("底部信息流广告加载成功");
        this.isReady = true;
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        // The closed view stays in the container; only its visibility and the ready flag change
        // here.
        HideBannerAd();
        this.isReady = false;
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }

    @Override
    public void onNoAD(AdError error) {
        GDT_AD.ShowAdError("底部信息流", error);
        this.isReady = false;
    }
}
