/*
 * Stand-in for the platform's bank account.
 */
package kd.ebg.aqap.common.model;

public class BankAcnt {

    private final String accNo;

    public BankAcnt(String accNo) {
        this.accNo = accNo;
    }

    public String getAccNo() {
        return accNo;
    }
}
