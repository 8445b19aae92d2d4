// Stand-in for the platform that loads this plug-in: the loaded bank and its login-parameter values.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;

public class RequestContextUtils {
    private static final Map<String, String> BANK_PARAMETERS = new HashMap<>();
    private static FBEMetaDataTemplate metaData;

    public static FBEMetaDataTemplate getMetaData() { return metaData; }
    public static void setMetaData(FBEMetaDataTemplate loaded) { metaData = loaded; }

    public static String getBankParameterValue(String key) {
        return BANK_PARAMETERS.getOrDefault(key, "");
    }

    public static void setBankParameterValue(String key, String value) {
        BANK_PARAMETERS.put(key, value);
    }
}
