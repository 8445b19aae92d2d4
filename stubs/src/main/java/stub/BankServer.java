// Stand-in for 山西银行's server: answers the plug-in's JSON requests on loopback, with accounts kept in memory.
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankServer {
    private static final String BANK_NAME = "山西银行";
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, List<JSONObject>> records = new HashMap<>();
    private final Map<String, JSONObject> transfers = new HashMap<>();
    private final HttpServer server;
    private long hostSerial;

    public BankServer(int port, Path accountsFile) throws IOException {
        for (Object account : JSON.parseArray(Files.readString(accountsFile))) {
            JSONObject acct = (JSONObject) account;
            accounts.put(acct.getString("acctNo"), acct);
            records.put(acct.getString("acctNo"), new ArrayList<>());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/json", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BankServer bank = new BankServer(Integer.getInteger("bank.port", 8090),
                Path.of(System.getProperty("bank.accounts", "stubs/accounts.json")));
        System.out.println("bank stand-in listening on port " + bank.start());
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = answer(JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("content-type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(JSONObject req) {
        switch (String.valueOf(req.getString("headTrCode"))) {
            case "03020101A0008":
                return balance(req);
            case "03020101A0007":
                return details(req);
            case "03020104B0210":
                return transfer(req, true);
            case "03020104B0211":
                return transfer(req, false);
            case "03020104A0239":
                return status(req);
            default:
                return error("不支持的交易码 " + req.getString("headTrCode"));
        }
    }

    private JSONObject balance(JSONObject req) {
        JSONObject acct = accounts.get(req.getString("acctNo"));
        if (acct == null) {
            return error("账号不存在");
        }
        JSONObject dto = new JSONObject();
        dto.put("bookBal", acct.getBigDecimal("balance"));
        dto.put("avaliableBal", available(acct));
        dto.put("frzBal", acct.getBigDecimal("frozen"));
        return ok().fluentPut("dto", dto);
    }

    private JSONObject details(JSONObject req) {
        List<JSONObject> all = records.get(req.getString("acctNo"));
        if (all == null) {
            return error("账号不存在");
        }
        String startDate = req.getString("startDate");
        String endDate = req.getString("endDate");
        List<JSONObject> inRange = new ArrayList<>();
        for (JSONObject record : all) {
            String trDate = record.getString("trDate");
            if (trDate.compareTo(startDate) >= 0 && trDate.compareTo(endDate) <= 0) {
                inRange.add(record);
            }
        }
        int from = Math.min(Math.max(req.getIntValue("start"), 1) - 1, inRange.size());
        int to = Math.min(from + req.getIntValue("size"), inRange.size());
        return ok().fluentPut("total", inRange.size()).fluentPut("dtos", new JSONArray(new ArrayList<>(inRange.subList(from, to))));
    }

    private JSONObject transfer(JSONObject req, boolean sameBank) {
        JSONObject payer = accounts.get(req.getString("payAcctNo"));
        JSONObject payee = accounts.get(req.getString("rcvAcctNo"));
        BigDecimal amt = new BigDecimal(req.getString("amt"));
        String refusal = null;
        if (payer == null) {
            refusal = "付款账号不存在";
        } else if (sameBank && payee == null) {
            refusal = "收款账号不存在";
        } else if (amt.compareTo(available(payer)) > 0) {
            refusal = "可用余额不足";
        }
        if (refusal == null) {
            String oppBankName = sameBank ? BANK_NAME : req.getString("rcvBankName");
            record(payer, req, "D", amt.negate(), req.getString("rcvAcctNo"), req.getString("rcvAcctName"), oppBankName);
            if (sameBank) {
                record(payee, req, "C", amt, req.getString("payAcctNo"), req.getString("payAcctName"), BANK_NAME);
            }
        }
        String busiStat = refusal == null ? "S" : "F";
        String respMsg = refusal == null ? "交易成功" : refusal;
        transfers.put(req.getString("headReqDate") + req.getString("headReqSerialNo"),
                new JSONObject().fluentPut("busiStat", busiStat).fluentPut("respMsg", respMsg));
        return ok().fluentPut("respStatus", busiStat).fluentPut("respMsg", respMsg);
    }

    private void record(JSONObject acct, JSONObject req, String drcrFlag, BigDecimal change, String oppAcctNo, String oppAcctName, String oppBankName) {
        BigDecimal balance = acct.getBigDecimal("balance").add(change);
        acct.put("balance", balance);
        JSONObject record = new JSONObject();
        record.put("drcrFlag", drcrFlag);
        record.put("amt", change.abs());
        record.put("balance", balance);
        record.put("oppBankName", oppBankName);
        record.put("oppAcctNo", oppAcctNo);
        record.put("oppAcctName", oppAcctName);
        record.put("acctName", acct.getString("acctName"));
        record.put("acctNo", acct.getString("acctNo"));
        record.put("trDate", req.getString("headReqDate"));
        record.put("trTime", req.getString("headReqTime"));
        record.put("summary", req.getString("summary"));
        record.put("currency", acct.getString("currency"));
        record.put("hostSerialNo", String.format("%012d", ++hostSerial));
        records.get(acct.getString("acctNo")).add(record);
    }

    private JSONObject status(JSONObject req) {
        JSONObject transfer = transfers.get(req.getString("reqDate") + req.getString("reqSerialNo"));
        if (transfer == null) {
            return error("交易不存在");
        }
        return ok().fluentPut("busiStat", transfer.getString("busiStat")).fluentPut("respMsg", transfer.getString("respMsg"));
    }

    private static BigDecimal available(JSONObject acct) {
        return acct.getBigDecimal("balance").subtract(acct.getBigDecimal("frozen"));
    }

    private static JSONObject ok() {
        return new JSONObject().fluentPut("respType", "S").fluentPut("respMsg", "交易成功");
    }

    private static JSONObject error(String respMsg) {
        return new JSONObject().fluentPut("respType", "E").fluentPut("respMsg", respMsg);
    }
}
