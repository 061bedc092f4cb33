/*
 * The implementation class that PretreatmentImpl names for single payments (total count 1).
 */
package kd.ebg.aqap.banks.xtb.dc.services.payment.otherbank;

public class OtherBankPaymentImpl {
}
