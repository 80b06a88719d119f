/*
 * Finds the current process name by matching this process's pid against the running app processes.
 */
package com.jallanex.apolloinfrastructure.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ApplicationUtils {

	/**
	 * 获取当前进程名
	 *
	 * @param context
	 * @return 进程名
	 */
	public static String getProcessName(Context context) {
		if (context == null) {
			return "";
		}
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (mActivityManager.getRunningAppProcesses() != null) {
			for (android.app.ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
							.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		// Used when no entry matches or the list is null; a null context returns an empty string
		// instead.
		return context.getPackageName();
	}
}
