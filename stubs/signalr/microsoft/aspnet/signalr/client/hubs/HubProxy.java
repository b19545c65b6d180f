// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.hubs.HubProxy): the handlers of one hub's events
// (names compared case-insensitively; a later on() for the same event replaces the earlier handler).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class HubProxy {
    private final Gson gson;
    private final Map<String, Consumer<JsonElement>> handlers = new ConcurrentHashMap<>();

    HubProxy(Gson gson) {
        this.gson = gson;
    }

    public <E> void on(String eventName, SubscriptionHandler1<E> handler, Class<E> parameter) {
        handlers.put(eventName.toLowerCase(Locale.ROOT), argument -> handler.run(gson.fromJson(argument, parameter)));
    }

    void invoke(String eventName, JsonElement argument) {
        Consumer<JsonElement> handler = handlers.get(eventName.toLowerCase(Locale.ROOT));
        if (handler != null) {
            handler.accept(argument);
        }
    }
}
