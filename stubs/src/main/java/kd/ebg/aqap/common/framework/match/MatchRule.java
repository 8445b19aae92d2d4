// Stand-in for the platform that loads this plug-in: derives a record's receipt number from its content.
package kd.ebg.aqap.common.framework.match;

import java.nio.charset.StandardCharsets;

import com.google.common.hash.Hashing;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() { return INSTANCE; }

    public String getReceiptNo(String accNo, String transDate, String recordJson) {
        return transDate + Hashing.sha256().hashString(accNo + '|' + transDate + '|' + recordJson, StandardCharsets.UTF_8)
                .toString().substring(0, 16);
    }
}
