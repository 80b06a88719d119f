/*
 * Wraps NotificationManager for a single notification id. The show methods build a new
 * Notification and post it. The change methods re-post the current object, and removeNotification
 * cancels it under the same id.
 */
package cn.selvevan.huacaitong.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import cn.selvevan.huacaitong.R;

public class DownLoadNotification {
	public final static int DOWNLOAD_COMPLETE = -2;
	public final static int DOWNLOAD_FAIL = -1;
	NotificationManager nm;
	Notification notification;



	/**
	 * Captured once at construction, so every notification built by this instance carries the same
	 * timestamp.
	 */
	long when = java.lang.System.currentTimeMillis();
	String titleStr, contentStr;
	int iconID;
	RemoteViews remoteView = null;
	PendingIntent contentIntent;
	Context mContext;
	int  notificationID;


	public DownLoadNotification(Context context,PendingIntent intent,int notifyID) {
		mContext = context;
		notificationID = notifyID;
		contentIntent = intent;
		nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Builds a notification with a custom layout that alerts only once and is cancelled when
	 * tapped.
	 */
	public void showCustomizeNotification(int drawableID, String title, int viewID) {
		titleStr = title;
		notification = new Notification(drawableID, titleStr, when);
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent=contentIntent;
		// The RemoteViews is created only on the first call and attached on every call.
		if (remoteView == null) {
			remoteView = new RemoteViews(mContext.getPackageName(), viewID);
		}
		notification.contentView = remoteView;
		nm.notify(notificationID, notification);
	}



	/**
	 * Re-posts the current notification unchanged, because progress is not read; it needs a show
	 * call first, since notification is null until then.
	 */
	public void changeProgressStatus(int progress) {
		nm.notify(notificationID, notification);
	}

	/**
	 * Only updates the stored object, so the new intent takes effect on the next notify; it also
	 * requires an earlier show call.
	 */
	public void changeContentIntent(PendingIntent contentIntent2) {
		this.contentIntent = contentIntent2;
		notification.contentIntent=contentIntent;
	}

	public void showDefaultNotification(int iconID, String title, String content){
		titleStr = title;
		contentStr = content;
		this.iconID = iconID;
		notification = new Notification();
		notification.tickerText = titleStr;
		notification.icon = this.iconID;
		notification.flags = Notification.FLAG_INSISTENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent=contentIntent;
		// This plain assignment replaces the flags set above, so the posted notification carries
		// only FLAG_ONLY_ALERT_ONCE.
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		changeNotificationText(contentStr);
	}



	/**
	 * The text argument is not read; this re-posts the current notification under the same id.
	 */
	public void changeNotificationText(String contentStr) {
		nm.notify(notificationID, notification);
	}

	public void removeNotification() {
		nm.cancel(notificationID);
	}
}
