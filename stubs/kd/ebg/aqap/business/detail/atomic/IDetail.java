/*
 * Stand-in for the platform's detail service: what the platform calls on a bank's detail plug-in.
 */
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public interface IDetail {

    String pack(BankDetailRequest bankDetailRequest);

    EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String recvMsg);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
