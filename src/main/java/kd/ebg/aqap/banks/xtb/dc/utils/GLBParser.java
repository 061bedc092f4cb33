/*
 * Splits the bank's multi-record text into rows and fields.
 */
package kd.ebg.aqap.banks.xtb.dc.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.egf.common.utils.string.StringUtils;

public class GLBParser {

    /**
     * Rows are separated by line breaks, blank lines skipped; fields by '|', each trimmed, empty
     * ones kept in place. At most recordNum rows are read, and a fieldNum above zero caps the
     * fields of a row.
     */
    public static String[][] parseMFS(String content, int recordNum, int fieldNum) {
        List<String[]> rows = new ArrayList<>();
        if (StringUtils.isEmpty(content)) {
            return new String[0][];
        }
        for (String line : content.split("\\R")) {
            if (rows.size() >= recordNum) {
                break;
            }
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] fields = line.split("\\|", -1);
            if (fieldNum > 0 && fields.length > fieldNum) {
                fields = Arrays.copyOf(fields, fieldNum);
            }
            for (int i = 0; i < fields.length; i++) {
                fields[i] = fields[i].trim();
            }
            rows.add(fields);
        }
        return rows.toArray(new String[0][]);
    }
}
