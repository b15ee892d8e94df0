// Stand-in for the Banner 1.4 API, which no registry serves: settings of the Banner view.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    /** Indicator gravity: centred along the bottom. */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
