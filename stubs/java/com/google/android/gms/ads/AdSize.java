// Stand-in for Google Mobile Ads' AdSize: only the banner, 50 dp high.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * The real BANNER is also 320 dp wide.
     */
    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
