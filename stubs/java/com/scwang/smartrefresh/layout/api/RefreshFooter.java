// Stand-in for the SmartRefreshLayout 1.0 API, which no registry serves: the view shown below the
// content while it is pulled up and while more is loading.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Background colour, then accent colour. */
    void setPrimaryColors(int... colors);

    /** The pull so far; 1 or more means releasing now loads more. */
    void onPulling(float percent);

    void onLoading();
}
