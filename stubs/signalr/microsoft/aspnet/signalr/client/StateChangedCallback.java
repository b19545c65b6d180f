// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.StateChangedCallback).
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
