// Stand-in for the SmartRefreshLayout 1.0 API, which no registry serves: the view shown above the
// content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Background colour, then accent colour. */
    void setPrimaryColors(int... colors);

    /** The pull so far; 1 or more means releasing now refreshes. */
    void onPulling(float percent);

    void onRefreshing();
}
