// Stand-in for the GDT ad SDK's reward video (an ad service, not served here): shown over the
// activity's content until tapped, which gives the reward and then closes it; the network is
// PlaceholderNetwork.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.PlaceholderNetwork;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderNetwork.load(posId, listener::onADLoad, listener::onError);
    }

    public void showAD() {
        PlaceholderNetwork.cover((Activity) context, "Reward Video", 0xFFEF6C00, () -> {
            listener.onReward();
            listener.onADClose();
        });
    }
}
