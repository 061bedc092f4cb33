/*
 * Payment routing through PretreatmentImpl.appendData.
 */
package kd.ebg.aqap.banks.xtb.dc.services.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kd.ebg.aqap.banks.xtb.dc.services.payment.allocation.AllocationPaymentImpl;
import kd.ebg.aqap.banks.xtb.dc.services.payment.otherbank.OtherBankPaymentImpl;
import kd.ebg.aqap.banks.xtb.dc.services.payment.otherbank.batch.OtherBankBatchPaymentImpl;
import kd.ebg.aqap.banks.xtb.dc.services.payment.otherbank.batch.together.OtherBankBatchTogetherPaymentImpl;
import kd.ebg.aqap.common.model.PaymentInfo;

import org.junit.jupiter.api.Test;

/**
 * Each case goes through the platform order: match first, then appendData, which fills the package
 * key, implementation class and, for some types, toIndividual.
 */
class PretreatmentImplTest {

    private final PretreatmentImpl pretreatment = new PretreatmentImpl();

    private PaymentInfo route(String subBizType, int totalCount) {
        // Every routed payment uses account 6201001 marked urgent; only the sub-business type and
        // total count vary.
        PaymentInfo payment = new PaymentInfo(subBizType, "6201001", true, totalCount);
        assertTrue(pretreatment.match(payment));
        pretreatment.appendData(payment);
        // The package key is expected to be the same for every type, built from the account and
        // the urgent flag.
        assertEquals("accNo=6201001;urgent=true;", payment.getPackageKey());
        return payment;
    }

    @Test
    void routesEachPaymentTypeToItsClass() {
        assertEquals(OtherBankPaymentImpl.class.getName(), route("pay", 1).getImplClassName());
        // Upper case "PAY" with a count of 3 is expected to route like "pay", only to the batch
        // class because the count is above 1.
        assertEquals(OtherBankBatchPaymentImpl.class.getName(), route("PAY", 3).getImplClassName());
        assertEquals(OtherBankBatchTogetherPaymentImpl.class.getName(), route("income", 1).getImplClassName());
        PaymentInfo allocation = route("pay_for_capital_allocation", 1);
        assertEquals(AllocationPaymentImpl.class.getName(), allocation.getImplClassName());
        // Allocation payments are also expected to get toIndividual set to the string "false".
        assertEquals("false", allocation.getToIndividual());
        for (String refused : new String[] {"pay_for_salary", "", "refund"}) {
            // route asserts that match is true before appendData. A failed assertTrue throws an
            // Error, which assertThrows for RuntimeException would not accept, so refused types,
            // the empty one included, must still match and then fail in appendData with a message
            // naming the type.
            String message = assertThrows(RuntimeException.class, () -> route(refused, 1)).getMessage();
            assertTrue(message.startsWith("未实现该种业务类型" + refused + "，"), message);
        }
        assertEquals("邢台银行路由", pretreatment.getBizDesc());
    }
}
