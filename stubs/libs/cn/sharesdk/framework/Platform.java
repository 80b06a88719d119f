// Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served by any registry): a share
// target by name, and the parameters of one share.
package cn.sharesdk.framework;

public class Platform {

    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public static class ShareParams {
        private String mTitle;

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
