/*
 * Stand-in for the platform's payment pretreatment service: what the platform calls before it
 * hands a payment to the class that the plug-in names.
 */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public interface IPretreat {

    void appendData(PaymentInfo paymentInfo);

    EBBankPayResponse doBiz(BankPayRequest bankPayRequest);

    boolean match(PaymentInfo paymentInfo);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();

    /**
     * The name of the method that called this one.
     */
    default String getMethodName() {
        return StackWalker.getInstance().walk(frames -> frames.skip(1).findFirst().get().getMethodName());
    }
}
