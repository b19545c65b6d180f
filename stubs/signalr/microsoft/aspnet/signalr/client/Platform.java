// Stand-in for the ASP.NET SignalR Java client (microsoft.aspnet.signalr.client.Platform): holds the component that supplies the HTTP client.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

public class Platform {
    private static AndroidPlatformComponent component = new AndroidPlatformComponent();

    public static void loadPlatformComponent(AndroidPlatformComponent platformComponent) {
        component = platformComponent;
    }

    public static AndroidPlatformComponent getComponent() {
        return component;
    }
}
