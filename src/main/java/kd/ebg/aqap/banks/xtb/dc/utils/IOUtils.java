/*
 * Reads the record files that the bank leaves in the folder named by the setting xtb.dc.fileDir
 * (a system property; the working folder when unset).
 */
package kd.ebg.aqap.banks.xtb.dc.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class IOUtils {

    public static String downloadFileFromLocal(String fileName) {
        try {
            byte[] content = Files.readAllBytes(Paths.get(System.getProperty("xtb.dc.fileDir", ""), fileName));
            return new String(content, RequestContextUtils.getCharset());
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("读取明细文件%s失败。", "IOUtils_0",
                    "ebg-aqap-banks-xtb-dc", new Object[0]), fileName));
        }
    }
}
