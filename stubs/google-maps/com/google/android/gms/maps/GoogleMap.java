// Stand-in for Google Maps (play-services-maps): com.google.android.gms.maps.GoogleMap. Keeps the style, markers,
// camera position and camera idle listener; its MapView pans the camera on drag and draws the markers.
package com.google.android.gms.maps;

import android.os.Handler;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Handler handler;
    private final List<Marker> markers = new ArrayList<>();
    private MapStyleOptions style;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private OnCameraIdleListener onCameraIdleListener;
    Runnable onChange = () -> { };

    GoogleMap(Handler handler) {
        this.handler = handler;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        // Always reports success and only keeps the style; the library applies it and returns
        // false when it cannot parse the style.
        this.style = style;
        return true;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera; the idle listener is told afterwards, on the main thread. */
    public void animateCamera(CameraUpdate update) {
        // Jumps straight to the target instead of animating there as the library does.
        moveTo(update.target, Float.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom);
        handler.post(this::cameraIdle);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getIcon());
        markers.add(marker);
        onChange.run();
        return marker;
    }

    void moveTo(LatLng target, float zoom) {
        cameraPosition = new CameraPosition(target, zoom);
        onChange.run();
    }

    List<Marker> markers() {
        return markers;
    }

    void cameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }
}
