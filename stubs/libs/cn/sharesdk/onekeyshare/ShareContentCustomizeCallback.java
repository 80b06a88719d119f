// Stand-in for onekeyshare's ShareContentCustomizeCallback (cn.sharesdk.onekeyshare, not served by
// any registry): may change the parameters of a share for its target.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
