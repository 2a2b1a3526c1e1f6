/*
 * Loads one reward video at construction and keeps the next one coming by calling loadAD again on
 * every close. Readiness follows onADLoad and onError and is cleared at show time. onReward
 * forwards the reward to Unity through GDT_AD.CallUnity, separately from the close.
 */
package com.ixberia.gdtad;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Reward video, loaded at construction. A shown video is no longer ready; its reward goes to
 * Unity, and closing it loads the next one.
 */
public class GDT_RewardVideoAD implements RewardVideoADListener {
    private RewardVideoAD rewardVideoAD = null;
    private boolean isReady = false;

    public GDT_RewardVideoAD(String appId, String posId, Activity activity) {
        this.rewardVideoAD = new RewardVideoAD(activity, appId, posId, this);
        GDT_AD.ShowLog("加载激励视频广告");
        this.rewardVideoAD.loadAD();
    }

    public void ShowAD() {
        GDT_AD.ShowLog("显示激励视频广告");
        // Cleared before showAD so the video being played is not reported ready. isAdReady turns
        // true again only after the reload from onADClose succeeds.
        this.isReady = false;
        this.rewardVideoAD.showAD();
    }

    public boolean isAdReady() {
        return this.isReady;
    }

    @Override
    public void onADLoad() {
        GDT_AD.ShowLog("激励视频广告加载成功");
        this.isReady = true;
    }

    @Override
    public void onReward() {
        GDT_AD.ShowLog("激励视频广告发放奖励");
        // Sends RewardVideoAdReward with an empty argument to the Unity object GDTAdsMgr. This
        // class keeps no reward state of its own.
        GDT_AD.CallUnity("GDTAdsMgr", "RewardVideoAdReward", "");
    }

    @Override
    public void onADClose() {
        GDT_AD.ShowLog("激励视频广告关闭, 加载下一个");
        // Only a close starts a load, so after onError the slot stays not ready for good.
        this.rewardVideoAD.loadAD();
    }

    @Override
    public void onError(AdError error) {
        GDT_AD.ShowAdError("激励视频", error);
        this.isReady = false;
    }
}
