/*
 * Adapts a support-library Fragment to the IBaseFragment hooks: onCreate passes the saved state
 * and arguments to initVariables and then builds the handlers, onCreateView returns whatever
 * initViews builds, and onViewCreated calls loadData. Each instance starts its own HandlerThread,
 * whose looper backs a background handler. A second handler is bound to the thread that runs
 * onCreate, normally the main thread. Both handlers reach the fragment through a weak reference
 * and forward each message to handleBackgroundMessage or handleUIMessage. The send and
 * runOnMainThread helpers need onCreate to have run first, because both handlers stay null until
 * then. onDestroy quits the background looper.
 */
package com.jallanex.apolloinfrastructure.fragment.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jallanex.apolloinfrastructure.fragment.IBaseFragment;

import java.lang.ref.WeakReference;

/**
 * 公共的fragment
 */

public abstract class BaseFragment extends Fragment implements IBaseFragment {
    /**
     * Set in onAttach and used as the toast context, so it is null before the fragment is
     * attached.
     */
    protected Activity mActivity;//activity
    protected BackgroundHandler mBackgroundHandler;//后台线程的Handler
    protected Handler mUIHandler; //UI线程的Handler
    private HandlerThread mHandlerThread;//线程

    /**
     * fragment基类
     */
    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached with a context that is
        // not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVariables runs before initHandler, so a subclass must not send messages from inside
        // initVariables, where both handlers are still null.
        initVariables(savedInstanceState, getArguments());
        initHandler();
    }

    /**
     * 在主线程执行runnable
     *
     * @param runnable run
     */
    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is only queued on mUIHandler and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }
    }

    /**
     * 主线程
     *
     * @return 是否主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void showDialog(int dialogId, int checkedId, Bundle bundle) {
    }

    @Override
    public void showPopupWindow(int popType, int checkedId, View anchor, Bundle params) {
    }

    protected void initHandler() {
        mHandlerThread = new HandlerThread(System.currentTimeMillis() + "");
        // The thread must be started before getLooper is called, because getLooper waits for the
        // running thread to create its looper.
        mHandlerThread.start();
        mBackgroundHandler = new BackgroundHandler(this, mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // If the weak reference has been cleared, the message is dropped instead of being
                // handled.
                if (getCurrentFragment() != null) {
                    getCurrentFragment().handleBackgroundMessage(msg);
                }
            }
        };
        // The no-argument Handler constructor binds to the looper of the calling thread, which is
        // the main thread when this runs from onCreate.
        mUIHandler = new UIHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (getCurrentFragment() != null) {
                    getCurrentFragment().handleUIMessage(msg);
                }
            }
        };
    }

    /**
     * Every send helper below dereferences a handler field directly, so calling one before
     * onCreate throws NullPointerException.
     */
    public void sendUIMessage(Message message) {
        mUIHandler.sendMessage(message);
    }

    public void sendUIMessageDelayed(Message message, long delayMillis) {
        mUIHandler.sendMessageDelayed(message, delayMillis);
    }

    public void sendEmptyUIMessage(int what) {
        mUIHandler.sendEmptyMessage(what);
    }

    public void sendEmptyUIMessageDelayed(int what, long delayMillis) {
        mUIHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Background messages are handled on mHandlerThread, so handleBackgroundMessage must hand view
     * work to sendUIMessage or runOnMainThread.
     */
    public void sendBackgroundMessage(Message message) {
        mBackgroundHandler.sendMessage(message);
    }

    public void sendBackgroundMessageDelayed(Message message, long delayMillis) {
        mBackgroundHandler.sendMessageDelayed(message, delayMillis);
    }

    public void sendEmptyBackgroundMessage(int what) {
        mBackgroundHandler.sendEmptyMessage(what);
    }

    public void sendEmptyBackgroundMessageDelayed(int what, long delayMillis) {
        mBackgroundHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * 统一显示toast
     *
     * @param msg    msg content
     * @param isLong show time
     */
    @Override
    public void showToast(String msg, boolean isLong) {
        // Uses mActivity as the context, so it can only be used while the fragment is attached.
        Toast.makeText(mActivity, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int msgId, boolean isLong) {
        Toast.makeText(mActivity, msgId, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initViews(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time a view is created, so a fragment whose view is rebuilt, for example after
        // returning from the back stack, calls loadData again.
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper discards the pending background messages and lets mHandlerThread
        // finish; after this, background sends are not delivered.
        if (mBackgroundHandler != null && mBackgroundHandler.getLooper() != null) {
            mBackgroundHandler.getLooper().quit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 后台线程的Handler
     */
    private static class BackgroundHandler extends Handler {
        /**
         * Holds the fragment weakly so that queued messages do not keep a destroyed fragment
         * reachable.
         */
        private WeakReference<BaseFragment> mFragmentRef;

        public BackgroundHandler(BaseFragment fragment, Looper looper) {
            super(looper);
            mFragmentRef = new WeakReference<>(fragment);
        }

        public BaseFragment getCurrentFragment() {
            return mFragmentRef.get();
        }
    }

    /**
     * UI线程的Handler
     */
    private static class UIHandler extends Handler {
        /**
         * Same weak-reference pattern as BackgroundHandler, but bound to the constructing thread's
         * looper rather than a given one.
         */
        private final WeakReference<BaseFragment> mFragmentRef;

        public UIHandler(BaseFragment fragment) {
            mFragmentRef = new WeakReference<>(fragment);
        }

        public BaseFragment getCurrentFragment() {
            return mFragmentRef.get();
        }
    }

    public static BaseFragment newFragmentInstance(Bundle params) {
        return null;
    }

    public static BaseFragment newFragmentInstance(String tag) {
        return null;
    }
}
