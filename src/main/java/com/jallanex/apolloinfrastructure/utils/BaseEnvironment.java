package com.jallanex.apolloinfrastructure.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of the device's storage volumes that BaseSdcardUtils reads.
 */
public class BaseEnvironment {
    private static List<BaseSdcardInfo> sSDInfoList;

    public static List<BaseSdcardInfo> getSDInfoList() {
        return sSDInfoList;
    }

    /**
     * Rebuilds the list: the primary external storage first, then every other external files dir's volume.
     */
    public static void getSdcardsInfo(Context context) {
        List<BaseSdcardInfo> list = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 0; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            File root = i == 0 ? Environment.getExternalStorageDirectory() : volumeRoot(dirs[i]);
            BaseSdcardInfo info = new BaseSdcardInfo();
            info.path = root.getAbsolutePath();
            info.isExtendsSD = i > 0;
            try {
                StatFs stat = new StatFs(info.path);
                long total = stat.getTotalBytes();
                long available = stat.getAvailableBytes();
                info.totalSize = String.valueOf(total);
                info.availableSize = String.valueOf(available);
                info.usedSize = String.valueOf(total - available);
            } catch (IllegalArgumentException e) {
                info.totalSize = info.availableSize = info.usedSize = "0";
            }
            list.add(info);
        }
        sSDInfoList = list;
    }

    /** The volume's root: the part of the app's files dir above "/Android/data". */
    private static File volumeRoot(File appDir) {
        String path = appDir.getAbsolutePath();
        int index = path.indexOf("/Android/data");
        return index > 0 ? new File(path.substring(0, index)) : appDir;
    }
}
