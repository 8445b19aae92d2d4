// Stand-in for the platform that loads this plug-in: posts a packed request to the bank over HTTP.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;

public class ConnectionFactory {
    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String uri = "/";

    public void setHttpHeader(String name, String value) { headers.put(name, value); }
    public void setUri(String uri) { this.uri = uri; }

    public String send(String body) {
        FBEMetaDataTemplate meta = RequestContextUtils.getMetaData();
        Charset charset = Charset.forName(meta.getCharSet());
        String address = "http://" + System.getProperty("bank.host", InetAddress.getLoopbackAddress().getHostName())
                + ":" + System.getProperty("bank.port", "8090") + uri;
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(address))
                .timeout(Duration.ofSeconds(meta.getTimeOut()))
                .POST(HttpRequest.BodyPublishers.ofString(body, charset));
        headers.forEach(request::header);
        try {
            return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString(charset)).body();
        } catch (IOException | InterruptedException e) {
            throw new EBServiceException(String.format(ResManager.loadKDString("无法连接银行 %s：%s", "ConnectionFactory_0",
                    "ebg-aqap-banks-sxb-dc"), address, e));
        }
    }
}
