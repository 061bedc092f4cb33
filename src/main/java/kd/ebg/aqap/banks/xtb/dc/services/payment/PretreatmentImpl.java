/*
 * Picks the payment implementation class from the payment's sub business type and sets a package
 * key built from the account number and urgent flag. appendData is the entry point: it calls
 * getBusiImplInfo and copies the chosen class name, query class name and package key onto the
 * PaymentInfo. match accepts every payment, and doBiz does no work.
 */
package kd.ebg.aqap.banks.xtb.dc.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.xtb.dc.services.payment.allocation.AllocationPaymentImpl;
import kd.ebg.aqap.banks.xtb.dc.services.payment.otherbank.OtherBankPaymentImpl;
import kd.ebg.aqap.banks.xtb.dc.services.payment.otherbank.batch.OtherBankBatchPaymentImpl;
import kd.ebg.aqap.banks.xtb.dc.services.payment.otherbank.batch.together.OtherBankBatchTogetherPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * 支付预处理的实现，按业务类型选择实现类，并给PaymentInfo对象PackageKey属性赋值。
 */
public class PretreatmentImpl implements IPretreat {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(PretreatmentImpl.class);
//-------------------------------------------------------付款------------------------------------------------------

    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {

        BusiImplInfo busiImplInfo = new BusiImplInfo();

        String subBizType = paymentInfo.getSubBizType();

        // An example key is "accNo=123;urgent=true;". Payments that share both values get the same
        // key.
        StringBuilder packageKey = new StringBuilder();

        packageKey.append("accNo=").append(paymentInfo.getAccNo()).append(";").append("urgent=")
                .append(paymentInfo.is2Urgent()).append(";");

        // Set before the type checks, so the key is already on the payment even when an exception
        // follows.
        paymentInfo.setPackageKey(packageKey.toString());

        // Capital allocation is marked as not paying an individual before its class is chosen.
        if ("pay_for_capital_allocation".equals(paymentInfo.getSubBizType())) {
            paymentInfo.setToIndividual("false");
            busiImplInfo.setImplName(AllocationPaymentImpl.class.getName());
        } else if ("pay_for_salary".equals(paymentInfo.getSubBizType())) {
            // Salary payments are rejected with the same message as unknown types.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("未实现该种业务类型%s，请检查该业务类型是否正确。", "PretreatmentImpl_1",
                    "ebg-aqap-banks-xtb-dc", new Object[0]), paymentInfo.getSubBizType()));
        } else if ("income".equals(paymentInfo.getSubBizType())) {
            busiImplInfo.setImplName(OtherBankBatchTogetherPaymentImpl.class.getName());
        } else if ("pay".equalsIgnoreCase(paymentInfo.getSubBizType())) {
            // One payment takes the single path and more than one takes the batch path. A count of
            // zero or less sets no class and throws nothing.
            if (paymentInfo.getTotalCount() == 1) {
                //走单笔
                logger.info("走单笔总笔数：" + paymentInfo.getTotalCount());
                busiImplInfo.setImplName(OtherBankPaymentImpl.class.getName());
            } else if (paymentInfo.getTotalCount() > 1) {
                //走批量
                logger.info("走批量总笔数：" + paymentInfo.getTotalCount());
                busiImplInfo.setImplName(OtherBankBatchPaymentImpl.class.getName());
            }
        } else {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("未实现该种业务类型%s，请检查该业务类型是否正确。", "PretreatmentImpl_1",
                    "ebg-aqap-banks-xtb-dc", new Object[0]), paymentInfo.getSubBizType()));
        }

        // The package key is copied into the result so that appendData can write it back.
        busiImplInfo.setPackageKey(packageKey.toString());
        busiImplInfo.appendNode("SubBizType=" + subBizType);
        busiImplInfo.appendNode(getMethodName());
        return busiImplInfo;
    }

    @Override
    public void appendData(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = getBusiImplInfo(paymentInfo);
        paymentInfo.setImplClassName(busiImplInfo.getImplName());
        // getBusiImplInfo never sets a query class name, so whatever BusiImplInfo holds is copied
        // as it is.
        paymentInfo.setQueryImplClassName(busiImplInfo.getQueryImplName());
        paymentInfo.setPackageKey(busiImplInfo.getPackageKey());
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("邢台银行路由", "PretreatmentImpl_0",
                "ebg-aqap-banks-xtb-dc", new Object[0]);
    }

    /**
     * Returning true makes this routing apply to every payment.
     */
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return true;
    }
}
