/*
 * Contract that BaseActivity implements: lifecycle hooks that its onCreate calls in a fixed order,
 * plus helpers for the keyboard, toasts, navigation by class name or Class, message handling on
 * two threads, saving the visible fragment tag, and dialogs and popups.
 */
package com.jallanex.apolloinfrastructure.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

public interface IBaseActivity {
    /**
     * 在setContentView之前的初始化操作
     */
    void initBeforeSetContentView();

    /**
     * 初始化变量
     */
    void initVariables(Bundle bundle);

    /**
     * 初始化View
     */
    void initViews(Bundle bundle);

    /**
     * 加载Activity的数据，业务相关
     */
    void loadData();

    /**
     * 应用是否处于前台
     */
    boolean isAppOnForeground();

    /**
     * Invoked from BaseActivity.onKeyUp for the back key, which then consumes the event.
     */
    void onBackKeyClick();

    void onHomeClick();

    /**
     * 隐藏软键盘
     */
    void hideSoftInput();

    /**
     * 显示软键盘
     */
    void showSoftInput();

    void showToast(String content, boolean isImmediately);
    void showToast(int resourceId, boolean isImmediately);

    /**
     * The String overloads load the name with Class.forName, so it must be fully qualified, like
     * BaseActivityRoute.BaseActivityName.
     */
    void navigateToActivity(String name, Bundle bundle);

    void navigateToActivity(Class clazz, Bundle bundle);

    void navigateToActivityForResult(String name, int requestCode, Bundle bundle);

    void navigateToActivityForResult(Class clazz, int requestCode, Bundle bundle);

    /**
     * Runs on the main thread, and only while the activity is still reachable and not finishing.
     */
    void handleUIMessage(Message msg);

    /**
     * Runs on the activity's own HandlerThread, not the UI thread, so it must not touch views
     * directly.
     */
    void handleBackgroundMessage(Message msg);

    void restoreCurrentFragment(Bundle savedInstanceState);

    void saveCurrentFragmentTag(Bundle bundle);

    void dismissDialog(int DIALOG);

    void showDialog(int dialogName, int action, Bundle params);

    void showPopupWindow(int popupWindowName, int data, View container, Bundle params);
}
