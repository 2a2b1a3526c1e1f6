// Stand-in for the GDT ad SDK's splash ad (an ad service, not served here): the placeholder fills
// the container and is dismissed when tapped; the network is PlaceholderNetwork.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.managers.PlaceholderNetwork;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        PlaceholderNetwork.load(posId, () -> {
            container.addView(PlaceholderNetwork.view(activity, "Splash", 0xFF2E7D32, v -> {
                container.removeView(v);
                listener.onADDismissed();
            }), new ViewGroup.LayoutParams(-1, -1));
            listener.onADPresent();
        }, listener::onNoAD);
    }
}
