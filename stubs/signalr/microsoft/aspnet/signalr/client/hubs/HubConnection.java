// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.hubs.HubConnection).
// start() opens GET <url>/connect?<queryString>&hub=<hub> on a background thread; the server streams one JSON object
// per line, {"hub":..,"event":..,"args":[..]}, and args[0] goes to the handler registered for that hub and event.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import okhttp3.Call;
import okhttp3.Response;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Unlike the real SignalR client, start here returns nothing instead of a future and skips the
 * negotiate step. Messages use a one-object-per-line format instead of SignalR's protocol.
 * createHubProxy never refuses a hub once the connection has started, as the real client does; a
 * hub added then is simply left out of the connect URL until the next start.
 */
public class HubConnection {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(LocalDateTime.class, (JsonDeserializer<LocalDateTime>) (json, type, context) ->
                    LocalDateTime.parse(json.getAsString().replaceFirst("Z$", "")))
            .registerTypeAdapter(LocalTime.class, (JsonDeserializer<LocalTime>) (json, type, context) ->
                    LocalTime.parse(json.getAsString()))
            .create();

    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    private Credentials credentials;
    private StateChangedCallback stateChangedCallback;
    private ConnectionState state = ConnectionState.Disconnected;
    private volatile Call call;
    private volatile boolean stopped;

    /** useDefaultUrl is accepted for the callers' sake: url is used as given. */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        // With useDefaultUrl set, the real client appends signalr to the URL, while this stub only
        // drops one trailing slash.
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.queryString = queryString;
        this.logger = logger;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Logger getLogger() {
        return logger;
    }

    public synchronized ConnectionState getState() {
        return state;
    }

    public void stateChanged(StateChangedCallback callback) {
        stateChangedCallback = callback;
    }

    public HubProxy createHubProxy(String hubName) {
        return proxies.computeIfAbsent(hubName, name -> new HubProxy(GSON));
    }

    public void start(ClientTransport transport) {
        new Thread(() -> run(transport), "SignalR connection").start();
    }

    public void disconnect() {
        stopped = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        setState(ConnectionState.Disconnected);
    }

    private void run(ClientTransport transport) {
        if (stopped) {
            return;
        }
        setState(ConnectionState.Connecting);
        StringBuilder target = new StringBuilder(url).append("/connect?").append(queryString);
        try {
            for (String hub : proxies.keySet()) {
                target.append("&hub=").append(URLEncoder.encode(hub, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        Request request = new Request("GET", target.toString());
        if (credentials != null) {
            credentials.prepareRequest(request);
        }
        call = transport.open(request);
        if (stopped) {
            call.cancel();
        }
        try (Response response = call.execute()) {
            if (response.code() != 200) {
                logger.log("Connect refused: HTTP " + response.code(), LogLevel.Critical);
            } else {
                setState(ConnectionState.Connected);
                BufferedReader reader = new BufferedReader(response.body().charStream());
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (!line.trim().isEmpty()) {
                        dispatch(line);
                    }
                }
            }
        } catch (IOException e) {
            logger.log("Connection closed: " + e, LogLevel.Information);
        }
        setState(ConnectionState.Disconnected);
    }

    private void dispatch(String line) {
        try {
            JsonObject message = JsonParser.parseString(line).getAsJsonObject();
            JsonArray args = message.getAsJsonArray("args");
            for (Map.Entry<String, HubProxy> entry : proxies.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(message.get("hub").getAsString()) && args != null && args.size() > 0) {
                    entry.getValue().invoke(message.get("event").getAsString(), args.get(0));
                }
            }
        } catch (RuntimeException e) {
            logger.log("Bad hub message " + line + ": " + e, LogLevel.Critical);
        }
    }

    private void setState(ConnectionState newState) {
        ConnectionState oldState;
        synchronized (this) {
            oldState = state;
            state = newState;
        }
        if (oldState != newState && stateChangedCallback != null) {
            stateChangedCallback.stateChanged(oldState, newState);
        }
    }
}
