/*
 * Frames a request the way the bank takes it and strips the frame from its reply.
 */
package kd.ebg.aqap.banks.xtb.dc.utils;

import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;

public class TCommon {

    /**
     * An XML declaration naming the request charset, then the XML, the whole led by its length in
     * bytes in that charset as 8 zero-padded digits.
     */
    public static String createCommonMsg(String xml) {
        String encoding = RequestContextUtils.getCharset();
        String msg = "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + xml;
        return String.format("%08d", msg.getBytes(Charset.forName(encoding)).length) + msg;
    }

    /**
     * The reply's XML, from its first '<' on.
     */
    public static String parseRecvMsg(String recvMsg) {
        return recvMsg.substring(Math.max(recvMsg.indexOf('<'), 0));
    }
}
