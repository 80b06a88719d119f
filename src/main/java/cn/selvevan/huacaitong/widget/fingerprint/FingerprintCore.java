/*
 * Wraps the platform FingerprintManager so that one fingerprint authentication runs at a time,
 * with no crypto object, and passes its outcome to an IFingerprintResultListener. The constructor
 * fetches the manager only on API 23 and later. The manager stays null below that level or when
 * the lookup throws, and every query or start then treats null as unsupported. startAuthenticate
 * cancels any running attempt, starts a new one with a fresh CancellationSignal and reports
 * whether it started. Each attempt's Callback compares its own signal with the shared
 * mCancellationSignal, so results from a cancelled attempt are dropped.
 */
package cn.selvevan.huacaitong.widget.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.orhanobut.logger.Logger;

/**
 * 系统指纹接口 (FingerprintManager) 的简单封装, 不带 CryptoObject; 结果交给 IFingerprintResultListener.
 */
public class FingerprintCore {

    /** 指纹不匹配时 onAuthenticateFailed 的参数 (提示信息时为系统的 helpId) */
    private static final int FAILED_NOT_MATCH = -1;

    /**
     * Null below API 23 or when getSystemService throws; every public method checks it before use.
     */
    private final FingerprintManager mFingerprintManager;
    /**
     * Set through setFingerprintManager and read each time a result arrives, so replacing it
     * redirects the later callbacks of an attempt already running.
     */
    private IFingerprintResultListener mResultListener;
    /**
     * Signal of the attempt in progress, or null when none runs; cancelAuthenticate and a
     * finishing Callback reset it.
     */
    private CancellationSignal mCancellationSignal;

    public FingerprintCore(Context context) {
        FingerprintManager manager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            } catch (RuntimeException e) {
                Logger.e("FingerprintManager unavailable: " + e);
            }
        }
        mFingerprintManager = manager;
    }

    public void setFingerprintManager(IFingerprintResultListener listener) {
        mResultListener = listener;
    }

    /**
     * 开始监听指纹, 结果经 onStartAuthenticateResult 通知
     */
    public void startAuthenticate() {
        // Cancels any previous attempt first, so at most one authentication is live; the old
        // Callback then sees its cancelled signal and stays silent.
        cancelAuthenticate();
        boolean started = false;
        if (mFingerprintManager != null) {
            CancellationSignal signal = new CancellationSignal();
            try {
                // The signal is stored only after authenticate returns without throwing, so a
                // start that fails leaves nothing to cancel.
                mFingerprintManager.authenticate(null, signal, 0, new Callback(signal), null);
                mCancellationSignal = signal;
                started = true;
            } catch (RuntimeException e) {
                Logger.e("fingerprint authenticate failed to start: " + e);
            }
        }
        // The start result is reported even when the manager is null, as false; with no listener
        // set, the result is lost.
        if (mResultListener != null) {
            mResultListener.onStartAuthenticateResult(started);
        }
    }

    public void cancelAuthenticate() {
        if (mCancellationSignal != null) {
            // Cancels, then drops the reference, so a second call with nothing running does
            // nothing.
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    /**
     * 是否有指纹硬件
     */
    public boolean isSupport() {
        try {
            // Any runtime exception from the system service counts as no hardware rather than
            // reaching the caller.
            return mFingerprintManager != null && mFingerprintManager.isHardwareDetected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean isHasEnrolledFingerprints() {
        try {
            return mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** 一次验证的回调; 被取消后的回调丢弃 */
    private class Callback extends FingerprintManager.AuthenticationCallback {
        private final CancellationSignal mSignal;

        Callback(CancellationSignal signal) {
            mSignal = signal;
        }

        /**
         * A Callback reports only while its own signal is not cancelled and a listener exists; a
         * late result from a replaced attempt is therefore discarded.
         */
        private boolean isActive() {
            return !mSignal.isCanceled() && mResultListener != null;
        }

        private void finish() {
            // Clears the shared signal only if it still belongs to this attempt, so an old
            // Callback finishing late cannot wipe the signal of a newer attempt.
            if (mCancellationSignal == mSignal) {
                mCancellationSignal = null;
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            if (isActive()) {
                finish();
                mResultListener.onAuthenticateSuccess();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            if (isActive()) {
                // A finger that does not match leaves the attempt running; the failure is reported
                // with FAILED_NOT_MATCH through the same method that carries help ids.
                mResultListener.onAuthenticateFailed(FAILED_NOT_MATCH);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            if (isActive()) {
                mResultListener.onAuthenticateFailed(helpMsgId);
            }
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            if (isActive()) {
                // An error ends the attempt, so the signal is released before the listener is
                // told; a startAuthenticate called from the listener then finds no attempt to
                // cancel.
                finish();
                mResultListener.onAuthenticateError(errMsgId);
            }
        }
    }

    public interface IFingerprintResultListener {
        void onAuthenticateSuccess();

        /**
         * @param helpId 系统的提示 id, 指纹不匹配时为 -1
         */
        void onAuthenticateFailed(int helpId);

        void onAuthenticateError(int errMsgId);

        void onStartAuthenticateResult(boolean isSuccess);
    }
}
