// Stand-in for the SmartRefreshLayout 1.0 API, which no registry serves: makes the footer of every
// SmartRefreshLayout that has none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
