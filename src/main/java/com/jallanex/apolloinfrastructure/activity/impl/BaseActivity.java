/*
 * Abstract activity base that drives a fixed startup sequence and gives each activity two message
 * queues. onCreate calls initBeforeSetContentView, then starts a private HandlerThread with a
 * background handler and a main-thread handler, then calls initVariables, initViews and loadData.
 * The send*Message methods post to those handlers, which forward each message to
 * handleBackgroundMessage or handleUIMessage through a weak reference while the activity is alive
 * and not finishing. onDestroy stops the thread and empties and nulls both handlers, after which
 * every send call drops its message. It also provides keyboard, navigation, foreground-check and
 * key-routing helpers.
 */
package com.jallanex.apolloinfrastructure.activity.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jallanex.apolloinfrastructure.activity.IBaseActivity;
import com.jallanex.apolloinfrastructure.log.BaseLog;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity,
        View.OnClickListener {
    /**
     * Bundle key under which saveCurrentFragmentTag stores the visible fragment's tag and
     * restoreCurrentFragment reads it.
     */
    protected static final String TAG_CURRENT_FRAGMENT = "currentFragment";
    public static Toast mToast;
    /**
     * Both handlers are null before initHandler and after onDestroy; every send method checks for
     * that and returns silently.
     */
    protected BackgroundHandler mBackgroundHandler;
    protected Handler mUIHandler;
    private HandlerThread mHandlerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBeforeSetContentView runs before the handlers exist, so any message it sends is
        // dropped; initVariables, initViews and loadData run after initHandler and may send
        // messages.
        initBeforeSetContentView();
        initHandler();
        initVariables(savedInstanceState);
        initViews(savedInstanceState);
        loadData();
        restoreCurrentFragment(savedInstanceState);
    }

    protected void initHandler() {
        // The thread is named after the current millisecond time. start must come first because
        // getLooper waits until the started thread has prepared its looper.
        mHandlerThread = new HandlerThread(System.currentTimeMillis() + "");
        mHandlerThread.start();
        mBackgroundHandler = new BackgroundHandler(this, mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages that arrive after the activity has been collected or has begun
                // finishing are discarded instead of being handed to it.
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                getCurrentActivity().handleBackgroundMessage(msg);
            }
        };
        // Built without a Looper, so it binds to the thread running onCreate, the main thread.
        mUIHandler = new UIHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                getCurrentActivity().handleUIMessage(msg);
            }
        };
    }

    @Override
    public void restoreCurrentFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String fragmentTag = savedInstanceState.getString(TAG_CURRENT_FRAGMENT);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super so the fragment tag is added to the same bundle the framework has
        // just filled.
        saveCurrentFragmentTag(outState);
    }

    @Override
    public void saveCurrentFragmentTag(Bundle outState) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        // If several fragments are visible and resumed, each overwrites the key, so the last one
        // in the list wins; a fragment added without a tag stores null.
        for (Fragment fragment : fragmentList) {
            if (fragment == null) {
                continue;
            }
            if (fragment.isVisible() && fragment.isResumed()) {
                outState.putString(TAG_CURRENT_FRAGMENT, fragment.getTag());
            }
        }
    }


    /**
     * Before initHandler or after onDestroy the message is dropped rather than queued; the other
     * send methods behave the same way.
     */
    public void sendUIMessage(Message msg) {
        if (mUIHandler == null) {
            return;
        }
        mUIHandler.sendMessage(msg);
    }

    public void sendUIMessageDelayed(Message msg, long delay) {
        if (mUIHandler == null) {
            return;
        }
        mUIHandler.sendMessageDelayed(msg, delay);
    }

    public void sendEmptyUIMessage(int what) {
        if (mUIHandler == null) {
            return;
        }
        mUIHandler.sendEmptyMessage(what);
    }

    public void sendEmptyUIMessageDelayed(int what, long delay) {
        if (mUIHandler == null) {
            return;
        }
        mUIHandler.sendEmptyMessageDelayed(what, delay);
    }

    public void sendBackgroundMessage(Message msg) {
        if (mBackgroundHandler == null) {
            return;
        }
        mBackgroundHandler.sendMessage(msg);
    }

    public void sendBackgroundMessageDelayed(Message msg, long delay) {
        if (mBackgroundHandler == null) {
            return;
        }
        mBackgroundHandler.sendMessageDelayed(msg, delay);
    }

    public void sendEmptyBackgroundMessage(int what) {
        if (mBackgroundHandler == null) {
            return;
        }
        mBackgroundHandler.sendEmptyMessage(what);
    }

    public void sendEmptyBackgroundMessageDelayed(int what, long delay) {
        if (mBackgroundHandler == null) {
            return;
        }
        mBackgroundHandler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * Holds the activity weakly; getCurrentActivity returns null once the reference has been
     * cleared, which the handler in initHandler checks for.
     */
    private static class BackgroundHandler extends Handler {
        private WeakReference<BaseActivity> mActivityRef;

        public BackgroundHandler(BaseActivity activity, Looper loop) {
            super(loop);
            mActivityRef = new WeakReference<BaseActivity>(activity);
        }

        public BaseActivity getCurrentActivity() {
            return mActivityRef == null ? null : mActivityRef.get();
        }
    }

    private static class UIHandler extends Handler {
        private final WeakReference<BaseActivity> mActivityRef;

        public UIHandler(BaseActivity activity) {
            mActivityRef = new WeakReference<BaseActivity>(activity);
        }

        public BaseActivity getCurrentActivity() {
            return mActivityRef == null ? null : mActivityRef.get();
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Runs inline on the main thread; from any other thread it posts to mUIHandler, so it can only
     * be used between onCreate and onDestroy.
     */
    public void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }
    }

    /**
     * 显示软键盘
     */
    @Override
    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // With no focused view it falls back to toggleSoftInput, which flips the current
            // keyboard state rather than forcing it open.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus, since there is no window token to hide from.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    @Override
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched; the app counts as foreground when that task's top activity
        // belongs to this package.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        return tasks.size() > 0 && getPackageName().equals(tasks.get(0).topActivity.getPackageName());
    }

    @Override
    public void navigateToActivity(String name, Bundle bundle) {
        try {
            // A bad name throws here, and any failure, including a failed start, is logged through
            // BaseLog and swallowed, so the caller gets no signal.
            Class<?> cls = Class.forName(name);
            Intent intent = new Intent(this, cls);
            // The String overloads put the whole bundle under one extra key, while the Class
            // overloads merge its keys into the intent's extras, so the target must read the
            // bundle the matching way.
            intent.putExtra("activity_parameter_bundle", bundle);
            startActivity(intent);
            return;
        } catch (Exception exception) {
            BaseLog.logE(this.getClass().getSimpleName(), exception.getMessage());
        }
    }


    @Override
    public void navigateToActivityForResult(String name, int requestCode, Bundle bundle) {
        try {
            Class<?> cls = Class.forName(name);
            Intent intent = new Intent(this, cls);
            intent.putExtra("activity_parameter_bundle", bundle);
            startActivityForResult(intent, requestCode);
        } catch (Exception exception) {
            BaseLog.logE(this.getClass().getSimpleName(), exception.getMessage());
        }
    }

    @Override
    public void navigateToActivity(Class clazz, Bundle bundle) {
        try {
            Intent intent = new Intent(this, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (Exception exception) {
            BaseLog.logE(this.getClass().getSimpleName(), exception.getMessage());
        }
    }

    public void navigateToActivity(Class clazz, Bundle bundle, boolean isFinish) {
        try {
            Intent intent = new Intent(this, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // finish is reached only if startActivity did not throw, so a failed navigation leaves
            // this activity open.
            startActivity(intent);
            if (isFinish) {
                finish();
            }
        } catch (Exception exception) {
            BaseLog.logE(this.getClass().getSimpleName(), exception.getMessage());
        }
    }

    @Override
    public void navigateToActivityForResult(Class clazz, int requestCode, Bundle bundle) {
        try {
            Intent intent = new Intent(this, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, requestCode);
        } catch (Exception exception) {
            BaseLog.logE(this.getClass().getSimpleName(), exception.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For back and home the event is consumed before super.onKeyUp, so the superclass handling
        // is skipped and subclasses must act in onBackKeyClick or onHomeClick; other keys go to
        // super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackKeyClick();
                return true;
            case KeyEvent.KEYCODE_HOME:
                onHomeClick();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Empty default so subclasses can register the activity as a click listener and override only
     * when needed.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the HandlerThread, so background messages still queued are
        // never delivered.
        if (mBackgroundHandler != null && mBackgroundHandler.getLooper() != null) {
            mBackgroundHandler.getLooper().quit();
        }
        // Nulling the handlers makes later send calls no-ops instead of posting to a destroyed
        // activity.
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }
        if (mBackgroundHandler != null) {
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundHandler = null;
        }
    }

    /**
     * Empty default; subclasses that use dialogs override it.
     */
    @Override
    public void showDialog(int dialogName, int action, Bundle param) {

    }

    /**
     * Empty default; subclasses that use popup windows override it.
     */
    @Override
    public void showPopupWindow(int action, int popupWindowName, View anchor, Bundle param) {

    }
}
