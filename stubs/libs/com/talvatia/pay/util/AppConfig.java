// Stand-in for part of the bank-payment SDK (com.talvatia.pay, not served by any registry): amount
// conversion.
package com.talvatia.pay.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AppConfig {

    /** Fen to yuan with two decimals: "1234" gives "12.34"; null gives "", other non-numbers come back unchanged. */
    public static String Fen2Yuan(String fen) {
        if (fen == null) {
            return "";
        }
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }
}
