package cn.selvevan.huacaitong.utils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

    /**
     * Size of a file, or of a folder with everything in it, in the unit unitType names: 1 = B,
     * 2 = KB, 3 = MB, 4 = GB (1024 based), two decimals. 0 for a missing path.
     */
    public static double getFileOrFilesSize(String path, int unitType) {
        long size = 0;
        if (path != null) {
            File file = new File(path);
            try {
                size = file.isDirectory() ? getFolderSize(file) : file.length();
            } catch (SecurityException e) {
                Logger.e("getFileOrFilesSize: " + e.getMessage());
            }
        }
        double value;
        switch (unitType) {
            case 2:
                value = size / 1024.0;
                break;
            case 3:
                value = size / (1024.0 * 1024);
                break;
            case 4:
                value = size / (1024.0 * 1024 * 1024);
                break;
            default:
                value = size;
                break;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }
}
