/*
 * The implementation class that PretreatmentImpl names for batch payments (total count above 1).
 */
package kd.ebg.aqap.banks.xtb.dc.services.payment.otherbank.batch;

public class OtherBankBatchPaymentImpl {
}
