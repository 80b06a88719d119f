/*
 * Data holder for one storage volume's path, total, used and available sizes as strings, and
 * whether it is external, with a toString for logging.
 */
package com.jallanex.apolloinfrastructure.utils;

/**
 * @remark 定义SD卡大小信息，此类对应方法分别调用如下API
 * <p>
 * {@link BaseSdcardUtils#getExternalRefreshSDCardPath(android.content.Context)}
 */

public class BaseSdcardInfo {                        //储存要获取的SD卡值（具体涵义参考SdCardInfo）
    /**
     * BaseSdcardUtils unboxes this flag when filtering, so it must be non-null for every listed
     * entry.
     */
    public Boolean isExtendsSD;
    public String availableSize;
    public String path;
    public String totalSize;
    public String usedSize;

    /**
     * 默认构造函数
     */
    public BaseSdcardInfo() {
    }

    @Override
    public String toString() {
        return "SdCardInfo [path=" + path + ", totalSize=" + totalSize + ", usedSize=" + usedSize + ", availableSize="
                + availableSize + ", isExtendsSD=" + isExtendsSD + "]";
    }
}
