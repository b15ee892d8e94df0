// Stand-in for the Banner 1.4 API, which no registry serves: a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index of the tapped image in the banner's list. */
    void OnBannerClick(int position);
}
