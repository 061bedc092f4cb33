/*
 * Stand-in for the platform that loads the plug-in: a short example that calls the detail and
 * payment services on input given on the command line, the way the platform would.
 *   detail ACCNO CURRENCY START END [REPLYFILE]   (dates as yyyy-MM-dd)
 *   pay SUBBIZTYPE ACCNO URGENT TOTALCOUNT
 */
package kd.ebg.aqap.business;

import com.alibaba.fastjson.JSON;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import kd.ebg.aqap.banks.xtb.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.xtb.dc.services.payment.PretreatmentImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;

public class PluginHost {

    public static void main(String[] args) throws Exception {
        try {
            if (args.length >= 5 && "detail".equals(args[0])) {
                DetailImpl detail = new DetailImpl();
                System.out.println(detail.getBizCode() + " " + detail.getBizDesc());
                BankDetailRequest request = new BankDetailRequest(new BankAcnt(args[1]), args[2],
                        LocalDate.parse(args[3]), LocalDate.parse(args[4]));
                System.out.println(detail.pack(request));
                if (args.length > 5) {
                    String reply = new String(Files.readAllBytes(Paths.get(args[5])), RequestContextUtils.getCharset());
                    for (DetailInfo info : detail.parse(request, reply).getDetails()) {
                        System.out.println(JSON.toJSONStringWithDateFormat(info, "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            } else if (args.length == 5 && "pay".equals(args[0])) {
                PretreatmentImpl pretreatment = new PretreatmentImpl();
                PaymentInfo payment = new PaymentInfo(args[1], args[2], Boolean.parseBoolean(args[3]),
                        Integer.parseInt(args[4]));
                if (pretreatment.match(payment)) {
                    pretreatment.appendData(payment);
                }
                System.out.println(JSON.toJSONString(payment));
            } else {
                System.err.println("usage: detail ACCNO CURRENCY START END [REPLYFILE] | pay SUBBIZTYPE ACCNO URGENT TOTALCOUNT");
                System.exit(2);
            }
        } catch (RuntimeException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
