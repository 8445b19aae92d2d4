// Stand-in for the platform that loads this plug-in: an example host program that loads the connector and runs its jobs.
package stub;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.banks.sxb.dc.service.SxbMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.BankHeader;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.Sequence;

public class ExampleHost {
    private static final String USAGE = "usage: info | balance ACCNO [CURRENCY] | detail ACCNO FROM TO [CURRENCY]"
            + " | pay PAYER PAYERNAME PAYEE PAYEENAME AMOUNT CURRENCY SUMMARY [BANKNAME CNAPS [urgent]] | query SERIAL DATE"
            + "\n(dates yyyyMMdd; settings -Dbank.host -Dbank.port -DsignDate4Test -DsubBizType)";
    private final SxbMetaDataImpl meta = new SxbMetaDataImpl();
    private final List<IBankService> services = new ArrayList<>();

    public ExampleHost() throws ReflectiveOperationException {
        meta.baseConfigInit();
        meta.metaDataInit();
        RequestContextUtils.setMetaData(meta);
        for (BankLoginConfig config : meta.getBankLoginBanksConfig()) {
            RequestContextUtils.setBankParameterValue(config.getKey(), System.getProperty(config.getKey(), config.getDefaultValue()));
        }
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            services.add(type.getDeclaredConstructor().newInstance());
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        new ExampleHost().run(System.out, args);
    }

    public void run(PrintStream out, String... args) {
        try {
            switch (args.length == 0 ? "" : args[0]) {
                case "info":
                    info(out);
                    break;
                case "balance":
                    balance(out, args);
                    break;
                case "detail":
                    detail(out, args);
                    break;
                case "pay":
                    pay(out, args);
                    break;
                case "query":
                    query(out, args);
                    break;
                default:
                    out.println(USAGE);
            }
        } catch (EBServiceException e) {
            out.println(e.getMessage());
        } catch (IndexOutOfBoundsException | IllegalArgumentException | DateTimeException e) {
            out.println(USAGE);
        }
    }

    private void info(PrintStream out) {
        out.println("bank: " + meta.getBankName() + " (" + meta.getBankShortName() + ")");
        out.println("version: " + meta.getBankVersionID() + " " + meta.getBankVersionName());
        out.println("description: " + meta.getDescription());
        out.println("protocol: " + meta.getExchangeProtocol() + ", timeout " + meta.getTimeOut() + ", charset " + meta.getCharSet());
        out.println("key names: " + meta.getKeyNames());
        for (BankLoginConfig config : meta.getBankLoginBanksConfig()) {
            out.println("login parameter: " + config.getKey() + " " + config.getName().getDescription()
                    + (config.isDate8() ? " (8-digit date, " : " (text, ") + (config.isRequired() ? "required): " : "optional): ")
                    + config.getDesc().getDescription());
        }
        for (IBankService service : services) {
            out.println("service: " + service.getClass().getName() + " " + service.getBizCode() + " " + service.getBizDesc());
        }
        BankPropertyConfig config = meta.getPropertyConfig();
        out.println("property config: " + config.getBankVersionID() + ", " + config.getAllPropertyConfigItems().size() + " items");
        out.println("detail unique rule: " + meta.getDetailUniqueRule());
    }

    private void balance(PrintStream out, String[] args) {
        BankBalanceRequest request = new BankBalanceRequest(new BankAcnt(args[1]), args.length > 2 ? args[2] : "CNY");
        for (BalanceInfo balance : service(IBalance.class, null).doBiz(request).getBalances()) {
            out.println("account " + balance.getBankAcnt().getAccNo() + " " + balance.getBankCurrency()
                    + ": book " + balance.getCurrentBalance() + ", available " + balance.getAvailableBalance()
                    + ", frozen " + balance.getFreezeBalance() + ", at " + balance.getBalanceDateTime());
        }
    }

    private void detail(PrintStream out, String[] args) {
        BankDetailRequest request = new BankDetailRequest(new BankHeader(new BankAcnt(args[1])), args.length > 4 ? args[4] : "CNY",
                LocalDate.parse(args[2], DateTimeFormatter.BASIC_ISO_DATE), LocalDate.parse(args[3], DateTimeFormatter.BASIC_ISO_DATE));
        List<DetailInfo> details = service(IDetail.class, null).doBiz(request).getDetails();
        for (DetailInfo detail : details) {
            out.println(detail.getTransTime() + " debit " + detail.getDebitAmount() + " credit " + detail.getCreditAmount()
                    + " balance " + detail.getBalance() + " " + detail.getCurrency() + " | " + detail.getOppAccNo() + " "
                    + detail.getOppAccName() + " " + detail.getOppBankName() + " | " + detail.getExplanation()
                    + " | receipt " + detail.getReceiptNo());
        }
        out.println(details.size() + " records");
    }

    private void pay(PrintStream out, String[] args) {
        PaymentInfo info = new PaymentInfo();
        info.setSubBizType(System.getProperty("subBizType", PretreatmentTrace.PAY));
        info.setBankBatchSeqID(Sequence.gen14Sequence());
        info.setAccNo(args[1]);
        info.setAccName(args[2]);
        info.setIncomeAccNo(args[3]);
        info.setIncomeAccName(args[4]);
        info.setAmount(new BigDecimal(args[5]));
        info.setCurrency(args[6]);
        info.setAbstractMsg(args[7]);
        info.set2SameBank(args.length <= 8);
        if (!info.is2SameBank()) {
            info.setIncomeBankName(args[8]);
            info.setIncomeCnaps(args[9]);
            info.set2Urgent(args.length > 10 && "urgent".equals(args[10]));
        }
        out.println("serial " + info.getBankBatchSeqID());
        service(IPretreat.class, null).appendData(info);
        out.println("route " + info.getImplClassName() + " " + info.getPackageKey());
        IPay pay = service(IPay.class, info.getImplClassName());
        List<PaymentInfo> payments = List.of(info);
        pay.doBiz(new BankPayRequest(payments));
        printState(out, "transfer", info);
        if (info.getPaymentState() == PaymentState.SUBMITED) {
            service(IQueryPay.class, pay.defaultQueryClass().getName()).doBiz(new BankPayRequest(payments));
            printState(out, "status", info);
        }
    }

    private void query(PrintStream out, String[] args) {
        PaymentInfo info = new PaymentInfo();
        info.setBankBatchSeqID(args[1]);
        info.setSubmitSuccessTime(LocalDate.parse(args[2], DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay());
        service(IQueryPay.class, null).doBiz(new BankPayRequest(List.of(info)));
        printState(out, "status", info);
    }

    private static void printState(PrintStream out, String step, PaymentInfo info) {
        out.println(step + ": " + info.getPaymentState() + " " + info.getStateMsg() + " (bank: " + info.getBankStatus() + " " + info.getBankMsg() + ")");
    }

    private <T> T service(Class<T> type, String className) {
        for (IBankService service : services) {
            if (type.isInstance(service) && (className == null || service.getClass().getName().equals(className))) {
                return type.cast(service);
            }
        }
        throw new EBServiceException("no service " + type.getSimpleName() + " " + className);
    }
}
