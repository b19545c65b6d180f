// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.transport.AutomaticTransport):
// here always one streamed HTTP GET (the wire format of the chat server stand-in).
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.http.Request;

import okhttp3.Call;

public class AutomaticTransport implements ClientTransport {
    private final Logger logger;

    public AutomaticTransport(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Call open(Request request) {
        logger.log("Opening " + request.getVerb() + " " + request.getUrl(), LogLevel.Information);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl()).method(request.getVerb(), null);
        request.getHeaders().forEach(builder::header);
        return Platform.getComponent().createHttpConnection().newCall(builder.build());
    }
}
