// Stand-in for marqueeview's DisplayUtil (com.sunfusheng.marqueeview, not served by any registry):
// dp to px.
package com.sunfusheng.marqueeview;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
