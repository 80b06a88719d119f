// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the layout side handed to a header/footer.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
