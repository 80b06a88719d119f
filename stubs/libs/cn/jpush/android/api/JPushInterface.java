// Stand-in for JPush's JPushInterface (cn.jpush.android.api, not served by any registry): there is
// no push service here; setAliasAndTags checks its arguments and reports through the callback on
// the main thread (0 on success, an error code otherwise).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** The alias is empty or not valid. */
    private static final int ERROR_INVALID_ALIAS = 6001;

    private JPushInterface() {
    }

    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        final Set<String> tagSet = tags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        final int code = TextUtils.isEmpty(alias) ? ERROR_INVALID_ALIAS : 0;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, alias, tagSet);
            }
        });
    }
}
