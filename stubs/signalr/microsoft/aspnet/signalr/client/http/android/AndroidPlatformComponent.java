// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent):
// supplies an OkHttp client without a read timeout, for the long-lived event stream.
package microsoft.aspnet.signalr.client.http.android;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AndroidPlatformComponent {
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();

    public OkHttpClient createHttpConnection() {
        return client;
    }
}
