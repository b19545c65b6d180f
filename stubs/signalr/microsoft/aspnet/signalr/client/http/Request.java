// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.http.Request): the connect request handed to Credentials.
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String verb;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * Verb and URL are final here; SignalR's Request sets the URL through setUrl.
     */
    public Request(String verb, String url) {
        this.verb = verb;
        this.url = url;
    }

    public String getVerb() {
        return verb;
    }

    public String getUrl() {
        return url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
