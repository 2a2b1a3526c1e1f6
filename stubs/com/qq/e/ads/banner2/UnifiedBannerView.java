// Stand-in for the GDT ad SDK's banner view (an ad service, not served here): a loaded ad is a
// placeholder inside it; the network is PlaceholderNetwork.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.PlaceholderNetwork;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderNetwork.load(posId, () -> {
            removeAllViews();
            addView(PlaceholderNetwork.view(getContext(), "Banner", 0xFF1565C0, null), new LayoutParams(-1, -2));
            listener.onADReceive();
        }, listener::onNoAD);
    }
}
