package com.jallanex.apolloinfrastructure.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.List;

/**
 * @remark 获取SD卡的一些信息的工具类
 */
public class BaseSdcardUtils {

    /**
     * 检查SD卡是否存在
     * 
     * @return true 如果手机上有SDcard 则返回true 否则返回false
     * @remark 此函数为工具类，无异常抛出
     * @see
     */
    public static boolean isSDCardAvailable() {
        // Only MEDIA_MOUNTED counts as available; a read-only mount does not.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取内部存储路径. 
     * 
     * @return the data path
     */
    public static String getDataPath() {
        return Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * 获取包的libs目录.
     * 
     * @param context the context
     * @return the Packagelib path
     */
    public static String getPackageLibPath(Context context) {
        StringBuilder str = new StringBuilder();
        // Builds "/data/data/<package>/lib", e.g. "/data/data/com.example.app/lib" for package
        // com.example.app.
        str.append(getDataDataPath()).append(File.separator).append(context.getPackageName());
        str.append("/").append("lib");
        return str.toString();
    }

    /**
     * 获取SD卡的路径（内置sdcard）.
     * 
     * @return 成功则返回SDCard路径 <br/>
     *         失败则返回null
     */
    public static String getSDCardPath() {
        if (isSDCardAvailable()) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            return externalStorageDirectory.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 获取SDCard路径. 
     * 
     * @param context the context
     * @param isExtendsSD 是否外置SDCard
     * @param isRefresh 是否刷新获取
     * @return 成功则返回SDCard路径 <br/>
     *         失败则返回null
     */
    private static String getSDCardPath(Context context, boolean isExtendsSD, boolean isRefresh) {
        // The first entry whose isExtendsSD matches wins, so the list order decides between
        // several cards of the same kind.
        List<BaseSdcardInfo> sdCardInfoList = getAllSDCardPath(context, isRefresh);
        for (int i = 0; i < sdCardInfoList.size(); i++) {
            BaseSdcardInfo sdcardInfo = sdCardInfoList.get(i);
            if (sdcardInfo.isExtendsSD.booleanValue() == isExtendsSD) {
                return sdcardInfo.path;
            }
        }
        return null;
    }

    /**
     * 获取所有SDCard路径信息.
     * 
     * @param context the context
     * @param isRefresh the is refresh
     * @return the all sd card path
     */
    public static List<BaseSdcardInfo> getAllSDCardPath(Context context, boolean isRefresh) {
        // The list held by BaseEnvironment is rebuilt only on refresh or while it is null.
        // Otherwise the earlier result is returned.
        if (isRefresh || BaseEnvironment.getSDInfoList() == null) {
            BaseEnvironment.getSdcardsInfo(context);
        }
        return BaseEnvironment.getSDInfoList();
    }

    /**
     * 获取内部SDCard路径
     * 
     * @param context the context
     * @return 内部SDCard路径
     */
    public static String getInternalSDCardPath(Context context) {
        return getSDCardPath(context, false, false);
    }

    /**
     * 刷新获取内部SDCard路径
     * 
     * @param context the context
     * @return 内部SDCard路径
     */
    public static String getInternalRefreshSDCardPath(Context context) {
        return getSDCardPath(context, false, true);
    }

    /**
     * 获取外部SDCard路径
     * 
     * @param context the context
     * @return 外部SDCard路径
     */
    public static String getExternalSDCardPath(Context context) {
        return getSDCardPath(context, true, false);
    }

    /**
     * 刷新获取外部SDCard路径
     * 
     * @param context the context
     * @return 外部SDCard路径
     */
    public static String getExternalRefreshSDCardPath(Context context) {
        return getSDCardPath(context, true, true);
    }

    /**
     * 获取SD卡剩余空间，返回以B为单位的数据，如果B后面已经没有数字了，变成了0，则说明这是最小的数字了。
     * 
     * @return SDCard可用空间
     */
    public static long getSDCardFreeSpace() {
        String sdCardPath = BaseSdcardUtils.getSDCardPath();
        if (sdCardPath == null) {
            return 0;
        }
        StatFs fs = new StatFs(sdCardPath);
        // Block counts are ints, so the product is taken in double. For example, 1,000,000 blocks
        // × 4096 bytes = 4,096,000,000, which is above the int range.
        double sdFreeMB = ((double) fs.getAvailableBlocks() * (double) fs.getBlockSize());
        return (long) sdFreeMB;
    }

    /**
     * 获取SD卡总容量，返回以B为单位的数据，如果B后面已经没有数字了，变成了0，则说明这是最小的数字了。
     * 
     * @return the SD card total space
     */
    public static long getSDCardTotalSpace() {
        // Any exception, e.g. from StatFs, is printed and reported as 0 bytes. getSDCardFreeSpace
        // has no such catch.
        try {
            StatFs fs = new StatFs(BaseSdcardUtils.getSDCardPath());
            double sdAllMB = ((double) fs.getBlockCount() * (double) fs.getBlockSize());
            return (long) sdAllMB;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取DataData路径.
     * 
     * @return the data data path
     */
    public static String getDataDataPath() {
        // Fixed path that does not depend on the package or the context.
        return "/data/data";
    }

    /**
     * 获取DataLocalTmp路径.
     * 
     * @return the data local tmp path
     */
    public static String getDataLocalTmpPath() {
        return "/data/local/tmp";
    }

    /**
     * 获取SystemXBin路径.
     * 
     * @return the system x bin path
     */
    public static String getSystemXBinPath() {
        return "/system/xbin";
    }
}
