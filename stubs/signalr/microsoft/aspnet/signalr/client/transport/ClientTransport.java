// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.transport.ClientTransport): opens the connect request.
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.http.Request;

import okhttp3.Call;

public interface ClientTransport {
    Call open(Request request);
}
