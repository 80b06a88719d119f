// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): how a header/footer moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves in with the content (the default, also used for a null style). */
    Translate,
    /** Stays behind the content, which slides away to reveal it. */
    FixedBehind
}
