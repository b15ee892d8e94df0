// Stand-in for the SmartRefreshLayout 1.0 API, which no registry serves: the layout as its
// listeners and header creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refreshing state after the given delay in ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Colours of the header and footer (background, then accent), as colour resource ids. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
