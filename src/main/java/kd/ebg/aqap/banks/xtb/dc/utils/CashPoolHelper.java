/*
 * Tells cash-pool accounts from ordinary ones, by the setting xtb.dc.cashPoolAccounts: the
 * comma-separated cash-pool account numbers (a system property; none when unset).
 */
package kd.ebg.aqap.banks.xtb.dc.utils;

import java.util.Arrays;

public class CashPoolHelper {

    public static boolean isCashPoolAcnt(String accNo) {
        return Arrays.stream(System.getProperty("xtb.dc.cashPoolAccounts", "").split(","))
                .anyMatch(acnt -> acnt.trim().equals(accNo));
    }
}
