/*
 * Builds the transaction-detail query request and turns the bank's reply into DetailInfo records,
 * with one path for cash-pool accounts and another for ordinary accounts. pack and parse both call
 * CashPoolHelper.isCashPoolAcnt on the same account number, so a request built by the cash-pool
 * packer is always read back by the cash-pool parser. Ordinary accounts go from packNormal to
 * getDetailRequestBody on the way out. Replies go from parseTodayDetail to parseRecord on the way
 * back. The reply is XML with head and body. The head's status codes are checked first, then the
 * records are read inline or from a file, split into rows and mapped field by field.
 */
package kd.ebg.aqap.banks.xtb.dc.services.detail;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.xtb.dc.utils.CashPoolHelper;
import kd.ebg.aqap.banks.xtb.dc.utils.GLBPacker;
import kd.ebg.aqap.banks.xtb.dc.utils.GLBParser;
import kd.ebg.aqap.banks.xtb.dc.utils.IOUtils;
import kd.ebg.aqap.banks.xtb.dc.utils.TCommon;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 明细实现，归集账户与普通账户分别处理。
 */
public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    /**
     * Shared by all instances; here it only logs rows that parseRecord failed to map.
     */
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);
    /**
     * Sent in the request head by packNormal and also reported by getBizCode, so both always carry
     * the same value.
     */
    private final String trade_code = "200110";

    /**
     * The only input to the decision is the account number, and parse repeats the same check.
     */
    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        if (CashPoolHelper.isCashPoolAcnt(bankDetailRequest.getAcnt().getAccNo())) {
            return new CashPoolDetailPacker().packCashPoolDetail(bankDetailRequest);
        }
        return packNormal(bankDetailRequest);
    }

    /**
     * Both branches return a response that carries only the detail list.
     */
    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String recvMsg) {
        EBBankDetailResponse ebBankDetailResponse = new EBBankDetailResponse();

        if (CashPoolHelper.isCashPoolAcnt(bankDetailRequest.getAcnt().getAccNo())) {
            List<DetailInfo> detailInfos = new CashPoolDetailParser().parseCashPoolDetail(bankDetailRequest, recvMsg);
            ebBankDetailResponse.setDetails(detailInfos);
            return ebBankDetailResponse;
        }

        List<DetailInfo> detailInfos = parseTodayDetail(bankDetailRequest, recvMsg);
        ebBankDetailResponse.setDetails(detailInfos);
        return ebBankDetailResponse;
    }

    /**
     * Throws a service exception when the head reports failure. Returns an empty list when
     * record_num is missing, empty or not above zero. Otherwise returns one DetailInfo per row
     * that maps without error.
     */
    public List<DetailInfo> parseTodayDetail(BankDetailRequest bankDetailRequest, String recvMsg) {

        List<DetailInfo> details = new ArrayList<>(16);

        // The request-context charset decodes the reply; packNormal uses the same charset to
        // encode the request.
        String encoding = RequestContextUtils.getCharset();
        // The raw reply goes through TCommon.parseRecvMsg first. The resulting root must have head
        // and body children, or the getChild calls below return null.
        Element root = JDomUtils.string2Root(TCommon.parseRecvMsg(recvMsg), encoding);
        Element head = root.getChild("head");
        // Any trimmed ret_code other than exactly "0000" counts as failure, including a missing
        // element. The message joins the code with the head's ext_info text.
        if (!"0000".equals(head.getChildTextTrim("ret_code"))) {
            String errorMsg = String.format(ResManager.loadKDString("明细查询失败，未能正常返回，返回码：%s。", "DetailImpl_14",
                    "ebg-aqap-banks-xtb-dc", new Object[0]), head.getChildTextTrim("ret_code")) + "\n"
                    + String.format(ResManager.loadKDString("返回附加信息%s。", "DetailImpl_15",
                    "ebg-aqap-banks-xtb-dc", new Object[0]), head.getChildText("ext_info"));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        // Checked only after ret_code passes: succ_flag must be exactly "0".
        if (!"0".equals(head.getChildTextTrim("succ_flag"))) {
            String errorMsg = String.format(ResManager.loadKDString("明细查询失败 ：%s。", "DetailImpl_16",
                    "ebg-aqap-banks-xtb-dc", new Object[0]), head.getChildText("ext_info"));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }

        Element body = root.getChild("body");
        String record_num = body.getChildTextTrim("record_num");
        String field_num = body.getChildTextTrim("field_num");

        // -1 marks an absent count. With recordNum at -1 the method returns early below; a
        // fieldNum of -1 is passed on to parseMFS as it is.
        int recordNum = -1;
        if (!StringUtils.isEmpty(record_num)) {
            // A non-numeric count raises NumberFormatException. It is not caught here, so it
            // reaches the caller.
            recordNum = Integer.parseInt(record_num);
        }
        int fieldNum = -1;
        if (!StringUtils.isEmpty(field_num)) {
            fieldNum = Integer.parseInt(field_num);
        }

        String content = null;

        // This return comes before file_flag is read, so no file is fetched when there are no
        // records.
        if (recordNum <= 0) {
            return details;
        }

        // With file_flag "0" the records sit inline in serial_record. With "1" the body names a
        // file whose content is read through IOUtils.downloadFileFromLocal. Any other flag leaves
        // content null for parseMFS.
        if ("0".equals(head.getChildTextTrim("file_flag"))) {
            content = body.getChildTextTrim("serial_record");
        } else if ("1".equals(head.getChildTextTrim("file_flag"))) {
            String file_name = body.getChildTextTrim("file_name");
            content = IOUtils.downloadFileFromLocal(file_name);
        }

        // Each returned row is an array of field strings, read by position in parseRecord.
        String[][] records = GLBParser.parseMFS(content, recordNum, fieldNum);
        for (String[] record : records) {
            // Failures are handled per row. A row that is too short or holds a bad date or amount
            // is logged and dropped, so the list can hold fewer entries than recordNum.
            try {
                DetailInfo detailInfo = parseRecord(record);
                details.add(detailInfo);
            } catch (Exception e) {
                logger.info("解析明细异常{}", e.getMessage());
            }
        }
        return details;
    }

    /**
     * <item  id="0" name="交易顺序号" type="int" format="4" describe="交易顺序号" />
     * <item  id="1" name="账号" type="char" format="40" describe="账号" />
     * <item  id="2" name="币别" type="char" format="8" describe="交易币别" />
     * <item  id="3" name="日期" type="char" format="8" describe="交易日期" />
     * <item  id="4" name="时间" type="char" format="6" describe="交易时间" />
     * <item  id="5" name="流水号" type="char" format="32" describe="交易流水号" />
     * <item  id="6" name="账户行号" type="char" format="32" describe="账户行号" />
     * <item  id="7" name="账户名称" type="char" format="160" describe="账户名称" />
     * <item  id="8" name="对方账号" type="char" format="40" describe="对方账号" />
     * <item  id="9" name="对方开户行行号" type="char" format="32" describe="对方开户行行号" />
     * <item  id="10" name="对方名称" type="char" format="160" describe="对方名称" />
     * <item  id="11" name="对方开户行" type="char" format="160" describe="对方开户行" />
     * <item  id="12" name="交易代码" type="char" format="4" describe="交易代码" />
     * <item  id="13" name="科目代号" type="char" format="6" describe="科目代号" />
     * <item  id="14" name="分户账" type="char" format="20" describe="分户账" />
     * <item  id="15" name="交易金额不含逗号" type="char" format="20" describe="交易金额不含逗号" />
     * <item  id="16" name="起息日" type="char" format="8" describe="起息日" />
     * <item  id="17" name="附言" type="char" format="200" describe="附言" />
     * <item  id="18" name="凭证种类" type="char" format="10" describe="凭证种类" />
     * <item  id="19" name="凭证序号" type="char" format="20" describe="凭证序号" />
     * <item  id="20" name="操作员" type="char" format="10" describe="操作员" />
     * <item  id="21" name="终端" type="char" format="10" describe="终端" />
     * <item  id="22" name="核心错误码" type="char" format="8" describe="核心错误码" />
     * <item  id="23" name="贷方标识" type="char" format="1" describe="贷方标识" />
     * <item  id="24" name="出帐金额" type="char" format="20" describe="出帐金额" />
     * <item  id="25" name="可用余额" type="char" format="20" describe="可用余额" />
     * <item  id="26" name="备用字段1" type="char" format="4" describe="备用字段1" />
     * <item  id="27" name="备用字段2" type="char" format="8" describe="备用字段2" />
     * <item  id="28" name="相关客户名称" type="char" format="160" describe="相关客户名称" />
     * <item  id="29" name="相关客户账号" type="char" format="60" describe="相关客户账号" />
     * <item  id="30" name="相关客户地址" type="char" format="200" describe="相关客户地址" />
     * <item  id="31" name="备用字段3" type="char" format="20" describe="备用字段3" />
     * <item  id="32" name="点钞标志" type="char" format="1" describe="点钞标志" />
     * <item  id="33" name="当日授权人" type="char" format="10" describe="当日授权人" />
     * <item  id="34" name="摘要" type="char" format="100" describe="摘要" />
     * <item  id="35" name="记账依据" type="char" format="200" describe="记账依据" />
     * <item  id="36" name="取现地址" type="char" format="200" describe="取现地址" />
     * <item  id="37" name="备用字段4" type="char" format="8" describe="备用字段4" />
     * <item  id="38" name="客户编号" type="char" format="30" describe="客户编号" />
     * <item  id="39" name="账号类型标志" type="char" format="1" describe="账号类型标志" />
     * <item  id="40" name="汇率" type="char" format="16" describe="汇率" />
     * <item  id="41" name="个人业务品种" type="char" format="5" describe="个人业务品种" />
     * <item  id="42" name="取现方式" type="char" format="1" describe="取现方式" />
     * <item  id="43" name="付款金额" type="char" format="20" describe="付款金额" />
     * <item  id="44" name="收款金额" type="char" format="20" describe="收款金额" />
     * <item  id="45" name="备用字段5" type="char" format="2" describe="备用字段5" />
     */
    private DetailInfo parseRecord(String[] record) {
        // Indices follow the field layout above. A row with fewer than 45 entries throws here, and
        // the caller skips it.
        String acno = record[1];
        String tr_currency = record[2];
        String tr_acdt = record[3];
        String tr_time = record[4];
        String host_serial_no = record[5];
        String tranDate = "";
        String acname = record[7];
        String opp_acno = record[8];
        String opp_acname = record[10];
        String oppBank = record[11];
        String crdr_flag = record[23];
        String amt = record[24];
        String balance = record[25];
        String summary = record[34];
        String postscript = record[35];
        String payamt = record[43];
        String rcvamt = record[44];
        DetailInfo detailInfo = new DetailInfo();
        detailInfo.setAccNo(acno);
        detailInfo.setAccName(acname);
        detailInfo.setOppAccNo(opp_acno);
        detailInfo.setOppAccName(opp_acname);
        // The bank name comes from field 11, the opposite party's bank, not from the account's own
        // bank.
        detailInfo.setBankName(oppBank);
        detailInfo.setCurrency(tr_currency);

        // An empty time gives midnight, so the date followed by "000000". A time of "093015" gives
        // 09:30:15.
        if (StringUtils.isEmpty(tr_time)) {
            tranDate = tr_acdt + "000000";
        } else {
            tranDate = tr_acdt + tr_time;
        }
        // The pattern needs exactly 14 digits. A short time or a malformed date throws
        // DateTimeParseException, and the caller drops the row.
        detailInfo.setTransTime(LocalDateTime.parse(tranDate, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        // Taken from the transaction time, so date and time always agree.
        detailInfo.setTransDate(detailInfo.getTransTime().toLocalDate());
        // The flag is compared ignoring case. Debits use the payment amount in field 43 and
        // credits the receipt amount in field 44. Field 24 only reaches the JSON. A flag that is
        // neither D nor C leaves both amounts unset, and an empty amount throws, dropping the row.
        if ("D".equalsIgnoreCase(crdr_flag)) {
            detailInfo.setDebitAmount(new BigDecimal(payamt));
            detailInfo.setCreditAmount(new BigDecimal("0.00"));
        }
        if ("C".equalsIgnoreCase(crdr_flag)) {
            detailInfo.setDebitAmount(new BigDecimal("0.00"));
            detailInfo.setCreditAmount(new BigDecimal(rcvamt));
        }
        // Falls back to field 35 when the summary in field 34 is empty.
        if (!StringUtils.isEmpty(summary)) {
            detailInfo.setExplanation(summary);
        } else {
            detailInfo.setExplanation(postscript);
        }
        // The balance is optional and stays unset when the field is empty.
        if (StringUtils.isNotEmpty(balance)) {
            detailInfo.setBalance(new BigDecimal(balance));
        }
        // Keeps the raw date, serial number, flag, field-24 amount, summary (under "purpose") and
        // field 35 as a JSON string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tr_acdt", tr_acdt);
        jsonObject.put("host_serial_no", host_serial_no);
        jsonObject.put("crdr_flag", crdr_flag);
        jsonObject.put("amt", amt);
        jsonObject.put("purpose", summary);
        jsonObject.put("postscript", postscript);
        detailInfo.setJsonMap(jsonObject.toJSONString());
        // The bank serial number from field 5 is the detail's identifier.
        detailInfo.setBankDetailNo(host_serial_no);
        return detailInfo;
    }

    @Override
    public String getDeveloper() {
        return "cqc";
    }

    @Override
    public String getBizCode() {
        // Returns two codes separated by a comma; the second is the trade code used in packNormal.
        return "200103," + trade_code;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("明细查询分归集账户和普通账户。", "DetailImpl_11",
                "ebg-aqap-banks-xtb-dc", new Object[0]);
    }

    /**
     * The root "ap" holds a head from GLBPacker, built with the trade code and "0", and the query
     * body. It is serialized without an XML declaration in the context charset, then wrapped by
     * TCommon.createCommonMsg.
     */
    public String packNormal(BankDetailRequest request) {
        return packRequest(request, trade_code);
    }

    /**
     * Builds the request as packNormal describes with the given trade code; CashPoolDetailPacker
     * passes the cash-pool one.
     */
    String packRequest(BankDetailRequest request, String tradeCode) {
        Element ebank_root = new Element("ap");
        JDomUtils.addChild(ebank_root, GLBPacker.getHeadPackerData(tradeCode, "0"));
        JDomUtils.addChild(ebank_root,
                getDetailRequestBody(request));
        String encoding = RequestContextUtils.getCharset();
        String rqstStr = JDomUtils.root2StringWithoutXMLDeclaration(ebank_root, encoding);
        return TCommon.createCommonMsg(rqstStr);
    }

    /**
     * Sends the account number, bank currency and both dates in yyyyMMdd form. The start and end
     * dates must be non-null.
     */
    private Element getDetailRequestBody(BankDetailRequest request) {
        String timeFormat = "yyyyMMdd";
        Element body = new Element("body");
        JDomUtils.addChild(body, "acno", request.getAcnt().getAccNo());
        JDomUtils.addChild(body, "cur_code", request.getBankCurrency());
        JDomUtils.addChild(body, "start_date", request.getStartDate().format(DateTimeFormatter.ofPattern(timeFormat)));
        JDomUtils.addChild(body, "end_date", request.getEndDate().format(DateTimeFormatter.ofPattern(timeFormat)));
        return body;
    }
}
