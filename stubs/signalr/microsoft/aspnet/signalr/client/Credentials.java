// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.Credentials): may change the connect request before it is sent.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {
    void prepareRequest(Request request);
}
