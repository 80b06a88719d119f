// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): string helpers.
package com.talvatia.pay.util;

public class FyUtil {

    /** null becomes "". */
    public static String notNullValue(String value) {
        return value == null ? "" : value;
    }
}
