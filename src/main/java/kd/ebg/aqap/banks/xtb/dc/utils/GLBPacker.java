/*
 * Builds the head that every request to the bank carries.
 */
package kd.ebg.aqap.banks.xtb.dc.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class GLBPacker {

    /**
     * The trade code, today's date (yyyyMMdd), the time now (HHmmss) and the file flag.
     */
    public static Element getHeadPackerData(String trCode, String fileFlag) {
        LocalDateTime now = LocalDateTime.now();
        Element head = new Element("head");
        JDomUtils.addChild(head, "tr_code", trCode);
        JDomUtils.addChild(head, "tr_acdt", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(head, "tr_time", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        JDomUtils.addChild(head, "file_flag", fileFlag);
        return head;
    }
}
