// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api, not served by any registry): the
// result of setting the alias and tags; code 0 means success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
