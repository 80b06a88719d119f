package cn.selvevan.huacaitong.widget.fingerAuth;

/**
 * 指纹验证无法开始 (没有指纹硬件、没有权限等)
 */
public class FingerPrintException extends RuntimeException {

    public FingerPrintException(String message) {
        super(message);
    }

    public FingerPrintException(String message, Throwable cause) {
        super(message, cause);
    }
}
