// Stand-in for the GDT ad SDK's native express view (an ad service, not served here): a placeholder
// that render() reports rendered and that closes when tapped.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.PlaceholderNetwork;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(PlaceholderNetwork.view(context, "Express", 0xFF6A1B9A, v -> listener.onADClosed(this)),
                new LayoutParams(size.width, size.height));
    }

    public void render() {
        listener.onRenderSuccess(this);
    }
}
