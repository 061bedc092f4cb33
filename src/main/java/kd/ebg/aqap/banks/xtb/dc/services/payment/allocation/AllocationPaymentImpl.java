/*
 * The implementation class that PretreatmentImpl names for capital-allocation payments.
 */
package kd.ebg.aqap.banks.xtb.dc.services.payment.allocation;

public class AllocationPaymentImpl {
}
