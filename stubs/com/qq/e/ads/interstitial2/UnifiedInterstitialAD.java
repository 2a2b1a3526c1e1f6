// Stand-in for the GDT ad SDK's interstitial (an ad service, not served here): shown over the
// activity's content until tapped; the network is PlaceholderNetwork.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.PlaceholderNetwork;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderNetwork.load(posId, listener::onADReceive, listener::onNoAD);
    }

    public void show() {
        PlaceholderNetwork.cover(activity, "Interstitial", 0xFFC62828, listener::onADClosed);
    }
}
