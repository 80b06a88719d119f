package cn.selvevan.huacaitong.widget.fingerAuth;

/**
 * 指纹流程的辅助方法
 */
public class AppUtils {

    /**
     * @return 调用本方法的那个方法的名字, 用来记录指纹回调的先后顺序
     */
    public static String getMethodName() {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        return stackTrace.length > 1 ? stackTrace[1].getMethodName() : "";
    }
}
