/*
 * Holds custom permission name strings, one for JPush messages and one for payments.
 */
package cn.selvevan.huacaitong;

public final class Manifest {
    public static final class permission
    {
        public static final String JPUSH_MESSAGE="cn.selvevan.huacaitong.permission.JPUSH_MESSAGE";

        public static final String TALVATIA_PAY = "com.talvatia.permission.TALVATIA_PAY";
    }
}
