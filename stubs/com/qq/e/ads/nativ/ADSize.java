// Stand-in for the GDT ad SDK's ad size (an ad service, not served here): -1 is the full width and
// -2 the height that fits, as in Android's layout parameters.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
