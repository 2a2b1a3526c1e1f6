/*
 * Holds one UnifiedInterstitialAD that starts loading at construction and reloads itself each time
 * the SDK reports the ad closed. isReady is set by onADReceive and cleared both by onNoAD and at
 * show time, so isAdReady is true only between a received ad and the next show.
 */
package com.ixberia.gdtad;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Interstitial ad, loaded at construction. A shown ad is no longer ready; closing it loads the
 * next one.
 */
public class GDT_Interstitial implements UnifiedInterstitialADListener {
    private UnifiedInterstitialAD iad = null;
    private boolean isReady = false;

    public GDT_Interstitial(String appId, String posId, Activity activity) {
        this.iad = new UnifiedInterstitialAD(activity, appId, posId, this);
        GDT_AD.ShowLog("加载插页广告");
        this.iad.loadAD();
    }

    public void ShowInterstitialAD() {
        // Cleared before show, so polling while the ad is displayed reports false until the reload
        // started by onADClosed succeeds.
        this.isReady = false;
        this.iad.show();
    }

    public boolean isAdReady() {
        return this.isReady;
    }

    @Override
    public void onADReceive() {
        GDT_AD.ShowLog("插页广告加载成功");
        this.isReady = true;
    }

    @Override
    public void onNoAD(AdError error) {
        GDT_AD.ShowAdError("插页", error);
        this.isReady = false;
    }

    @Override
    public void onADClosed() {
        GDT_AD.ShowLog("插页广告关闭, 加载下一个");
        // A failed reload ends in onNoAD, and nothing retries after that.
        this.iad.loadAD();
    }
}
