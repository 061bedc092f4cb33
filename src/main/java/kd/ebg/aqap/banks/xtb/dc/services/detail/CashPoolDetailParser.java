/*
 * Reads the detail reply of a cash-pool account, which has the ordinary reply's head, body and
 * row layout.
 */
package kd.ebg.aqap.banks.xtb.dc.services.detail;

import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;

public class CashPoolDetailParser {

    public List<DetailInfo> parseCashPoolDetail(BankDetailRequest request, String recvMsg) {
        return new DetailImpl().parseTodayDetail(request, recvMsg);
    }
}
