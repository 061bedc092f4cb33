/*
 * Stand-in for the platform's payment reply.
 */
package kd.ebg.aqap.business.payment.bank;

public class EBBankPayResponse {
}
