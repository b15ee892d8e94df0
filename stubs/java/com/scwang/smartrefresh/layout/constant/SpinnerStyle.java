// Stand-in for the SmartRefreshLayout 1.0 API, which no registry serves: how the header follows
// the pull.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header slides down with the pull. */
    Translate,
    /** The header grows with the pull. */
    Scale
}
