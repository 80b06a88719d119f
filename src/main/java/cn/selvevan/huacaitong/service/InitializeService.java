package cn.selvevan.huacaitong.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import cn.selvevan.huacaitong.R;
import cn.selvevan.huacaitong.net.NetConfig;
import cn.selvevan.huacaitong.utils.StringUtils;
import cn.selvevan.huacaitong.widget.DownLoadNotification;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Background work off the main thread: the light start-up init, and downloading a new APK with
 * its progress in a notification.
 */
public class InitializeService extends IntentService {
    private static final String TAG = "InitializeService";

    private static final String ACTION_INIT = "com.anly.githubapp.service.action.INIT";
    private static final String ACTION_DOWN_LOAD = "action_down_load";
    private static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    private static final String EXTRA_VERSION_NAME = "versionName";

    private static final int DOWNLOAD_NOTIFY_ID = 0x2001;

    public InitializeService() {
        super(TAG);
    }

    /**
     * extras may be null.
     */
    public static void start(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            // Android 8+ refuses to start services while the app is in the background.
            Logger.e(TAG + " start " + action + " failed: " + e.getMessage());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_INIT.equals(action)) {
            performInit();
        } else if (ACTION_DOWN_LOAD.equals(action)) {
            downLoad(intent.getStringExtra(EXTRA_DOWNLOAD_URL), intent.getStringExtra(EXTRA_VERSION_NAME));
        }
    }

    /**
     * Creates the device id (kept in preferences on first use) here rather than on the main thread.
     */
    private void performInit() {
        StringUtils.getMobileID(getApplicationContext());
    }

    private void downLoad(String url, String versionName) {
        if (TextUtils.isEmpty(url)) {
            Logger.e(TAG + " no downloadUrl");
            return;
        }
        String title = TextUtils.isEmpty(versionName) ? StringUtils.getAppName() : versionName;
        DownLoadNotification notification = new DownLoadNotification(this, null, DOWNLOAD_NOTIFY_ID);
        notification.showDefaultNotification(R.drawable.icon_app, title, "正在下载");

        File apk = new File(downloadDir(), apkName(url, title));
        File part = new File(apk.getPath() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = NetConfig.creatOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            notification.changeProgressStatus(progress);
                        }
                    }
                }
            }
            if (apk.exists() && !apk.delete() || !part.renameTo(apk)) {
                throw new IOException("cannot move " + part + " to " + apk);
            }
            Logger.e(TAG + " downloaded " + apk.getAbsolutePath());
            PendingIntent install = installIntent(apk);
            if (install != null) {
                notification.changeContentIntent(install);
            }
            notification.changeProgressStatus(DownLoadNotification.DOWNLOAD_COMPLETE);
        } catch (IOException e) {
            Logger.e(TAG + " download " + url + " failed: " + e.getMessage());
            part.delete();
            notification.changeProgressStatus(DownLoadNotification.DOWNLOAD_FAIL);
        }
    }

    private File downloadDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = getCacheDir();
        }
        return dir;
    }

    /**
     * The URL's file name when it names an .apk, otherwise the title plus ".apk".
     */
    private static String apkName(String url, String title) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.toLowerCase().endsWith(".apk")) {
            name = title + ".apk";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /**
     * Android 7+ only shares files through a FileProvider, which the app does not declare, so
     * there the notification just reports completion.
     */
    private PendingIntent installIntent(File apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
