/*
 * Stand-in for the platform's payment request.
 */
package kd.ebg.aqap.business.payment.bank;

public class BankPayRequest {
}
