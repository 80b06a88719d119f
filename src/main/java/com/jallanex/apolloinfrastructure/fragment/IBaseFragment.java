package com.jallanex.apolloinfrastructure.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * IBaseFragment
 */

public interface IBaseFragment {
    /**
     * 获取Bundle中的变量
     *
     * @param savedInstanceState bundle
     * @param bundle             fragment的arguments
     */
    void initVariables(Bundle savedInstanceState, Bundle bundle);

    /**
     * 初始化views
     *
     * @param inflater fragment的LayoutInflater
     * @param root 父view
     * @param savedInstanceState bundle
     * @return view
     */
    View initViews(LayoutInflater inflater, @Nullable ViewGroup root, @Nullable Bundle savedInstanceState);

    /**
     * 加载数据
     */
    void loadData();

    /**
     * 显示软键盘
     */
    void showSoftInput();

    /**
     * 隐藏软键盘
     */
    void hideSoftInput();

    /**
     * 显示弹框
     *
     * @param dialogId dialog type
     * @param checkedId int
     * @param bundle param
     */
    void showDialog(int dialogId, int checkedId, Bundle bundle);

    /**
     * 隐藏弹框
     *
     * @param dialogId dialog type
     */
    void dismissDialog(int dialogId);

    /**
     * show the popWindow
     *
     * @param popType int
     * @param checkedId int
     * @param anchor anchor view
     * @param params required parm
     */
    void showPopupWindow(int popType, int checkedId, View anchor,
                         Bundle params);

    /**
     * 处理UI线程Handler的消息
     *
     * @param msg UI线程的Message
     */
    void handleUIMessage(Message msg);

    /**
     * 处理后台线程Handler的消息
     *
     * @param msg 后台线程的Message
     */
    void handleBackgroundMessage(Message msg);

    /**
     * 统一显示toast
     *
     * @param msg    msg content
     * @param isLong show time
     */
    void showToast(String msg, boolean isLong);

    /**
     * 统一显示toast
     *
     * @param msgId  msg content
     * @param isLong show time
     */
    void showToast(int msgId, boolean isLong);
}
