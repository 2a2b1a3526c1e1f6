// Stand-in for the GDT ad SDK's splash listener (an ad service, not served here).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * This stub declares only three callbacks, while the real SDK listener has more, such as
 * onADClicked and onADTick.
 */
public interface SplashADListener {
    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError error);
}
