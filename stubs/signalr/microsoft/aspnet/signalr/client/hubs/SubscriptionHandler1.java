// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1): receives one hub event argument.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E> {
    void run(E p1);
}
