/*
 * The implementation class that PretreatmentImpl names for income payments.
 */
package kd.ebg.aqap.banks.xtb.dc.services.payment.otherbank.batch.together;

public class OtherBankBatchTogetherPaymentImpl {
}
