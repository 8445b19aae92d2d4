/*
 * End-to-end tests that start a BankServer from stubs/accounts.json before each test and stop it
 * afterwards. ExampleHost commands are run against it, and their printed output is checked as
 * text. The server's port goes to the host through the system property bank.port. The system
 * properties signDate4Test and subBizType steer how the host pays and queries. stopBank clears
 * both, so a setting made in one test does not reach the next. Each test starts from the file's
 * balances: j5 expects the payer at 100000.00 minus only its own 1500.50.
 */
package stub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JobsTest {
    /**
     * Per the assertions, PAYER starts with book 100000.00 and available 95000.00, PAYEE with book
     * 20000.00, and POOR with book 300.00.
     */
    private static final String PAYER = "6230000100000001";
    private static final String PAYEE = "6230000100000002";
    private static final String POOR = "6230000100000003";
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    private BankServer bank;

    @BeforeEach
    void startBank() throws IOException {
        // Port 0 lets the server take any free port. start returns the port actually bound.
        bank = new BankServer(0, Path.of("stubs/accounts.json"));
        System.setProperty("bank.port", String.valueOf(bank.start()));
    }

    @AfterEach
    void stopBank() {
        bank.stop();
        System.clearProperty("signDate4Test");
        System.clearProperty("subBizType");
    }

    /**
     * Runs one host command with its output sent to a UTF-8 PrintStream that flushes
     * automatically. The same charset is used when reading it back, so Chinese names compare
     * intact.
     */
    private static String host(String... args) throws ReflectiveOperationException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ExampleHost().run(new PrintStream(out, true, StandardCharsets.UTF_8), args);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Arguments in order are command, payer, payer name, payee, payee name, amount, currency and
     * purpose. The cross-bank extras (bank name, bank code and an optional "urgent") follow them.
     */
    private static String pay(String payer, String payee, String amount, String... crossBank) throws ReflectiveOperationException {
        List<String> args = new ArrayList<>(List.of("pay", payer, "付款单位", payee, "收款单位", amount, "CNY", "货款"));
        args.addAll(List.of(crossBank));
        return host(args.toArray(new String[0]));
    }

    private static String serial(String payOutput) {
        // Takes the text after "serial " (7 characters) on the first matching line. orElseThrow
        // fails the test if the pay output prints no serial.
        return payOutput.lines().filter(line -> line.startsWith("serial ")).findFirst().orElseThrow().substring(7);
    }

    @Test
    void j1InfoShowsTheLoadedMetadata() throws Exception {
        String out = host("info");
        assertTrue(out.contains("bank: 山西银行 (SXB)\nversion: SXB_DC 山西银行直联版\ndescription: 山西银行\n"
                + "protocol: HTTP, timeout 3, charset UTF-8\n"), out);
        assertTrue(out.contains("login parameter: signDate4Test 银行测试系统日期 (8-digit date, optional)"), out);
        // Exactly six service classes of the plug-in package are listed.
        assertEquals(6, out.lines().filter(line -> line.startsWith("service: kd.ebg.aqap.banks.sxb.dc.service.")).count(), out);
        assertTrue(out.contains("service: kd.ebg.aqap.banks.sxb.dc.service.payment.samebank.PaymentImpl 03020104B0210 行内转账"), out);
        assertTrue(out.contains("property config: SXB_DC, 0 items\ndetail unique rule: {accNo=STRING, trDate=STRING, hostSerialNo=STRING}"), out);
    }

    @Test
    void j2BalanceOfOneAccount() throws Exception {
        // Frozen 5000.00 is book 100000.00 minus available 95000.00.
        assertTrue(host("balance", PAYER).startsWith("account " + PAYER + " CNY: book 100000.00, available 95000.00, frozen 5000.00, at "));
        assertEquals("余额查询失败 :E 账号不存在。\n", host("balance", "999"));
    }

    @Test
    void j3DetailsComeFromEveryPage() throws Exception {
        // Twenty-one payments are more than one 20-record page, so the detail command must fetch a
        // second page to list them all.
        for (int i = 0; i < 21; i++) {
            pay(PAYER, PAYEE, "1.00");
        }
        String out = host("detail", PAYER, TODAY, TODAY);
        assertTrue(out.endsWith("\n21 records\n"), out);
        // After 21 debits of 1.00, the balance is 100000.00 − 21.00 = 99979.00.
        assertTrue(out.contains("debit 1.00 credit 0.00 balance 99979.00 CNY | " + PAYEE + " 收款单位 山西银行 | 货款 | receipt " + TODAY), out);
        // Every one of the 21 receipt numbers must be distinct.
        assertEquals(21, out.lines().filter(line -> line.contains(" | receipt ")).map(line -> line.substring(line.indexOf("receipt"))).distinct().count());
        assertEquals("明细查询失败 ：E 账号不存在。\n", host("detail", "999", TODAY, TODAY));
    }

    @Test
    void j4PaymentRoute() throws Exception {
        assertTrue(pay(PAYER, PAYEE, "1.00").contains("route kd.ebg.aqap.banks.sxb.dc.service.payment.samebank.PaymentImpl accNo=" + PAYER + ";sameBank=true;\n"));
        assertTrue(pay(PAYER, "6217000000000001", "1.00", "中国建设银行太原分行", "105161000017")
                .contains("route kd.ebg.aqap.banks.sxb.dc.service.payment.otherbank.PaymentImpl accNo=" + PAYER + ";sameBank=false;\n"));
        // The host sends this sub-business type, which the route refuses. stopBank clears the
        // property.
        System.setProperty("subBizType", "salary");
        assertTrue(pay(PAYER, PAYEE, "1.00").endsWith("该业务类型salary未实现，请检查是否正确。\n"));
    }

    @Test
    void j5SameBankTransferMovesTheMoneyOrFails() throws Exception {
        String out = pay(PAYER, PAYEE, "1500.50");
        // A same-bank transfer is SUBMITED on sending, and the status query then reports SUCCESS.
        assertTrue(out.contains("transfer: SUBMITED  (bank: S 交易成功)\nstatus: SUCCESS 交易成功 (bank: S 交易成功)\n"), out);
        // The amounts after the transfer are 100000.00 − 1500.50 = 98499.50 book and 95000.00 −
        // 1500.50 = 93499.50 available. The payee's 20000.00 + 1500.50 gives 21500.50.
        assertTrue(host("balance", PAYER).contains("book 98499.50, available 93499.50"));
        assertTrue(host("balance", PAYEE).contains("book 21500.50, available 21500.50"));
        // 300.01 is more than POOR's 300.00, so the transfer fails at once and the balance is
        // unchanged.
        assertTrue(pay(POOR, PAYEE, "300.01").endsWith("transfer: FAIL  (bank: S 可用余额不足)\n"));
        assertTrue(host("balance", POOR).contains("book 300.00"));
    }

    @Test
    void j6CrossBankTransferDebitsThePayer() throws Exception {
        String out = pay(PAYER, "6217000000000001", "200.00", "中国建设银行太原分行", "105161000017", "urgent");
        assertTrue(out.contains("transfer: SUBMITED  (bank: S 交易成功)\nstatus: SUCCESS"), out);
        // The cross-bank debit shows up in the payer's details: 100000.00 − 200.00 = 99800.00.
        assertTrue(host("detail", PAYER, TODAY, TODAY).contains("debit 200.00 credit 0.00 balance 99800.00 CNY | 6217000000000001 收款单位 中国建设银行太原分行"));
        // 95000.01 exceeds the payer's available balance, so the bank refuses it.
        assertTrue(pay(PAYER, "6217000000000001", "95000.01", "中国建设银行太原分行", "105161000017").contains("transfer: FAIL"));
    }

    @Test
    void j7StatusOfAnEarlierTransfer() throws Exception {
        String done = serial(pay(PAYER, PAYEE, "1.00"));
        // POOR holds only 300.00, so this 1000.00 transfer is refused. Its serial is still printed
        // and can be queried later.
        String refused = serial(pay(POOR, PAYEE, "1000.00"));
        assertEquals("status: SUCCESS 交易成功 (bank: S 交易成功)\n", host("query", done, TODAY));
        assertEquals("status: FAIL 交易失败 (bank: F 可用余额不足)\n", host("query", refused, TODAY));
        // An unknown serial yields UNKNOWN with bank status E.
        assertEquals("status: UNKNOWN  (bank: E 交易不存在)\n", host("query", "00000000000000", TODAY));
    }

    @Test
    void j8TestDateIsCarriedByTransferAndItsQuery() throws Exception {
        // With the test date set, the transfer is booked on 20250630 rather than today.
        System.setProperty("signDate4Test", "20250630");
        String out = pay(PAYER, PAYEE, "1.00");
        assertTrue(out.endsWith("status: SUCCESS 交易成功 (bank: S 交易成功)\n"), out);
        assertTrue(host("detail", PAYEE, "20250630", "20250630").endsWith("\n1 records\n"));
        // The property is cleared before querying, so the query date given on the command line
        // alone decides where the transfer is found. With today's date, it is not found.
        System.clearProperty("signDate4Test");
        assertEquals("status: SUCCESS 交易成功 (bank: S 交易成功)\n", host("query", serial(out), "20250630"));
        assertTrue(host("query", serial(out), TODAY).startsWith("status: UNKNOWN"));
    }
}
