/*
 * Abstract Application base that, in onCreate, caches the application context, the instance
 * itself, resources, display metrics, a layout inflater and a Handler in static fields, then runs
 * one of two subclass hooks chosen by process. The static getters hand those cached objects to
 * code anywhere in the process. They return null, or 0 for the screen size, until onCreate has
 * filled them. The elapsed time of the whole setup, hooks included, is logged.
 */
package com.jallanex.apolloinfrastructure;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.jallanex.apolloinfrastructure.log.BaseLog;
import com.jallanex.apolloinfrastructure.utils.ApplicationUtils;

public abstract class BaseApplication extends Application {
    protected final static String TAG = "BaseApplication";
    private static Context sContext;
    private static BaseApplication sApplication;
    private static Resources sResource;
    private static DisplayMetrics sDisplayMetrics;
    private static LayoutInflater sLayoutInflater;
    private static Handler handler;

    @Override
    public void onCreate() {
        long startTime = System.currentTimeMillis();
        super.onCreate();
        sContext = getApplicationContext();
        sApplication = this;
        sResource = getResources();
        sDisplayMetrics = sResource.getDisplayMetrics();
        sLayoutInflater = LayoutInflater.from(sContext);
        // Application.onCreate runs on the main thread, so this Handler binds to the main looper
        // and getHandler posts work to the UI thread.
        handler = new Handler();

        // 主进程执行本地初始化，其他进程执行远程初始化
        String packageName = this.getPackageName();
        // initLocal runs only when the name ApplicationUtils reports for this process equals the
        // package name; any other process of the app gets initRemote with the package name passed
        // as mainProcName.
        if(packageName.equals(ApplicationUtils.getProcessName(sContext))){
            initLocal(sContext);
        }
        else{
            initRemote(sContext, packageName);
        }
        // Milliseconds spent in onCreate, including the subclass hook.
        long end = System.currentTimeMillis() - startTime;
        BaseLog.logI(TAG, "Application onCreate 耗时 " + end);
    }

    public static BaseApplication getApplicationInstance() {
        return sApplication;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Resources getResource() {
        return sResource;
    }

    public static DisplayMetrics getDisplayMetrics () {
        return sDisplayMetrics;
    }

    /**
     * Returns 0 if called before onCreate has cached the display metrics.
     */
    public static int getScreenWidth() {
        if (sDisplayMetrics != null) {
            return sDisplayMetrics.widthPixels;
        }
        return 0;
    }

    public static int getScreenHeight() {
        if (sDisplayMetrics != null) {
            return sDisplayMetrics.heightPixels;
        }
        return 0;
    }

    public static LayoutInflater getLayoutInflater() {
        return sLayoutInflater;
    }

    public static Handler getHandler(){
        return handler;
    }

    protected abstract  void initLocal(Context ctx);
    protected abstract  void initRemote(Context ctx, String mainProcName);
}
