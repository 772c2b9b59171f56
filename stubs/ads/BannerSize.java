// Stand-in for the ads SDK's adaptive banner size: a width in dp and a banner height worked out from it.
package ads;

import android.content.Context;

public final class BannerSize {
    public final int width;
    public final int height;

    private BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The height is 15% of the width, kept between 50 and 90 dp. */
    public static BannerSize forWidth(Context context, int widthDp) {
        return new BannerSize(widthDp, Math.max(50, Math.min(90, widthDp * 15 / 100)));
    }
}
