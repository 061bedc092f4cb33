/*
 * Builds the detail request of a cash-pool account: the ordinary request with the cash-pool trade
 * code.
 */
package kd.ebg.aqap.banks.xtb.dc.services.detail;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;

public class CashPoolDetailPacker {

    private final String trade_code = "200103";

    public String packCashPoolDetail(BankDetailRequest request) {
        return new DetailImpl().packRequest(request, trade_code);
    }
}
