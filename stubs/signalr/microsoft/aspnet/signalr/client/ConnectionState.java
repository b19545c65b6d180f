// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.ConnectionState).
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting,
    Connected,
    Disconnected
}
