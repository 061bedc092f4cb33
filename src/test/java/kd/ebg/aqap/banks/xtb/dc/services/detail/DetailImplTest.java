/*
 * Detail jobs through DetailImpl: ordinary and cash-pool requests, inline, file and failed replies,
 * and the row-splitting rules they rest on.
 */
package kd.ebg.aqap.banks.xtb.dc.services.detail;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import kd.ebg.aqap.banks.xtb.dc.utils.GLBParser;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.DetailInfo;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test runs its detail job with account 6201001 unless it names another one, and expects
 * failures as RuntimeException because the exception helper builds plain unchecked exceptions.
 */
class DetailImplTest {

    private final DetailImpl detail = new DetailImpl();

    /**
     * CashPoolHelper and IOUtils read their system properties on every call, so a cash-pool list
     * or file folder left set by one test would change the trade code or file lookup of the next.
     */
    @AfterEach
    void clearSettings() {
        System.clearProperty("xtb.dc.cashPoolAccounts");
        System.clearProperty("xtb.dc.fileDir");
    }

    /**
     * The dates 2026-12-01 and 2026-12-16 are expected to reach the request body as 20261201 and
     * 20261216.
     */
    private static BankDetailRequest request(String accNo) {
        return new BankDetailRequest(new BankAcnt(accNo), "CNY", LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 16));
    }

    /** A 46-field row; the time is left empty for credits. */
    private static String row(String flag, String amount) {
        // The row has 46 slots to match the field_num of 46 that every reply built here declares.
        String[] f = new String[46];
        Arrays.fill(f, "");
        f[1] = "6201001";
        f[3] = "20261201";
        // Only debit rows get a time (09:30:15); the credit row's empty time is expected to give
        // midnight of its date.
        f[4] = "D".equals(flag) ? "093015" : "";
        f[5] = "SN-" + flag;
        f[23] = flag;
        f[25] = "900.00";
        // The credit row leaves field 34 empty, so the credit is expected to take its explanation
        // from field 35 ("basis") instead.
        f[34] = "D".equals(flag) ? "rent" : "";
        f[35] = "basis";
        // The amount goes to field 43 for a debit and to field 44 for a credit.
        f["D".equals(flag) ? 43 : 44] = amount;
        // The trailing '|' makes a split with limit -1 yield 47 pieces, one empty past the 46
        // fields, the way a field cap of 46 would trim.
        return String.join("|", f) + "|";
    }

    /**
     * The reply carries its own 8-digit length frame, like the one TCommon puts on requests, and a
     * fixed ext_info text that the failure tests look for in the exception message.
     */
    private static String reply(String retCode, String succFlag, String fileFlag, int recordNum, String records) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ap><head><ret_code>" + retCode + "</ret_code><succ_flag>"
                + succFlag + "</succ_flag><file_flag>" + fileFlag + "</file_flag><ext_info>bank says no</ext_info></head>"
                + "<body><record_num>" + recordNum + "</record_num><field_num>46</field_num>" + records + "</body></ap>";
        return String.format("%08d", xml.getBytes(StandardCharsets.UTF_8).length) + xml;
    }

    /**
     * Four rows with record_num 4: a good debit, a good credit, a debit whose amount "1,00" is not
     * a plain decimal, and a three-field row. Only the first two are expected to come out as
     * records.
     */
    private static final String ROWS = row("D", "100.50") + "\n" + row("C", "20.00") + "\n" + row("D", "1,00") + "\n"
            + "1|6201001|short";

    private static void assertTwoRecords(List<DetailInfo> details) {
        assertEquals(2, details.size());
        DetailInfo debit = details.get(0);
        assertEquals(new BigDecimal("100.50"), debit.getDebitAmount());
        // BigDecimal.equals compares scale, so the empty credit side must come back as 0.00, not
        // 0.
        assertEquals(new BigDecimal("0.00"), debit.getCreditAmount());
        assertEquals(new BigDecimal("900.00"), debit.getBalance());
        assertEquals(LocalDateTime.of(2026, 12, 1, 9, 30, 15), debit.getTransTime());
        assertEquals("rent", debit.getExplanation());
        DetailInfo credit = details.get(1);
        assertEquals(new BigDecimal("20.00"), credit.getCreditAmount());
        assertEquals(LocalDateTime.of(2026, 12, 1, 0, 0), credit.getTransTime());
        assertEquals("basis", credit.getExplanation());
        assertEquals("SN-C", credit.getBankDetailNo());
    }

    @Test
    void packsOrdinaryRequestFramedWithItsLength() {
        String msg = detail.pack(request("6201001"));
        String xml = msg.substring(8);
        // The 8-digit prefix must equal the UTF-8 byte length of everything after it, declaration
        // included, since the stub charset is UTF-8.
        assertEquals(xml.getBytes(StandardCharsets.UTF_8).length, Integer.parseInt(msg.substring(0, 8)));
        // An account not in the cash-pool list gets the ordinary trade code 200110.
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ap><head><tr_code>200110</tr_code>"), xml);
        assertTrue(xml.endsWith("<body><acno>6201001</acno><cur_code>CNY</cur_code><start_date>20261201</start_date>"
                + "<end_date>20261216</end_date></body></ap>"), xml);
    }

    @Test
    void parsesInlineRecordsDroppingBadRows() {
        // file_flag 0 means the records come inline inside serial_record.
        String recv = reply("0000", "0", "0", 4, "<serial_record>" + ROWS + "</serial_record>");
        assertTwoRecords(detail.parse(request("6201001"), recv).getDetails());
    }

    @Test
    void parsesRecordsFromFile(@TempDir Path dir) throws Exception {
        // With file_flag 1 the reply names a file, which is read from the folder in
        // xtb.dc.fileDir.
        Files.write(dir.resolve("d.txt"), ROWS.getBytes(StandardCharsets.UTF_8));
        System.setProperty("xtb.dc.fileDir", dir.toString());
        assertTwoRecords(detail.parse(request("6201001"), reply("0000", "0", "1", 4, "<file_name>d.txt</file_name>")).getDetails());

        String missing = reply("0000", "0", "1", 1, "<file_name>gone.txt</file_name>");
        // A missing file fails with a message naming it, from IOUtils' formatted error.
        assertTrue(assertThrows(RuntimeException.class, () -> detail.parse(request("6201001"), missing))
                .getMessage().contains("gone.txt"));
        // No records: the file is not read at all.
        assertEquals(0, detail.parse(request("6201001"), reply("0000", "0", "1", 0, "<file_name>gone.txt</file_name>"))
                .getDetails().size());
    }

    @Test
    void failedReplyRaisesBankCodeAndText() {
        // A ret_code other than 0000 fails, and the message is expected to carry both the code and
        // the bank's ext_info.
        String message = assertThrows(RuntimeException.class,
                () -> detail.parse(request("6201001"), reply("E101", "0", "0", 0, ""))).getMessage();
        assertTrue(message.contains("E101") && message.contains("bank says no"), message);
        // Even with ret_code 0000, a succ_flag of 1 fails, with the ext_info in the message.
        message = assertThrows(RuntimeException.class,
                () -> detail.parse(request("6201001"), reply("0000", "1", "0", 0, ""))).getMessage();
        assertTrue(message.contains("bank says no"), message);
    }

    @Test
    void cashPoolAccountUsesCashPoolTradeCode() {
        // The space before 6201001 is removed by CashPoolHelper's trim, so that account matches.
        System.setProperty("xtb.dc.cashPoolAccounts", "6200000, 6201001");
        assertTrue(detail.pack(request("6201001")).contains("<tr_code>200103</tr_code>"));
        assertTrue(detail.pack(request("6209999")).contains("<tr_code>200110</tr_code>"));
        String recv = reply("0000", "0", "0", 4, "<serial_record>" + ROWS + "</serial_record>");
        // Cash-pool replies share the ordinary reply layout, so the same rows give the same two
        // records.
        assertTwoRecords(detail.parse(request("6201001"), recv).getDetails());
    }

    @Test
    void describesService() {
        // The biz code lists the cash-pool and ordinary trade codes, comma-separated.
        assertEquals("200103,200110", detail.getBizCode());
        assertEquals("cqc", detail.getDeveloper());
        assertEquals("明细查询分归集账户和普通账户。", detail.getBizDesc());
    }

    @Test
    void splitsRowsAndFields() {
        // Trace: the text splits on \R into "a | |b", "", " c|d|e|f" and "g|h". The blank line is
        // skipped. The first row keeps its empty middle field. The second row's four fields are
        // capped at 3 and " c" is trimmed to "c". "g|h" is never read, because two rows already
        // meet recordNum 2.
        String[][] rows = GLBParser.parseMFS("a | |b\r\n\n c|d|e|f\ng|h", 2, 3);
        assertArrayEquals(new String[][] {{"a", "", "b"}, {"c", "d", "e"}}, rows);
        // Null content gives an empty array before recordNum or fieldNum is looked at.
        assertEquals(0, GLBParser.parseMFS(null, 5, -1).length);
        // A fieldNum of -1 sets no cap, and the split limit of -1 keeps the trailing empty field,
        // so the row has four fields.
        assertArrayEquals(new String[] {"a", "b", "c", ""}, GLBParser.parseMFS("a|b|c|", 1, -1)[0]);
    }
}
