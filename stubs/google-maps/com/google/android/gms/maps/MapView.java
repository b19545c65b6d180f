// Stand-in for Google Maps (play-services-maps): com.google.android.gms.maps.MapView. A plain grey area (no tiles) with
// the markers' icons; a drag pans the camera (256 dp per 360 degrees at zoom 0) and ends with a camera idle call.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GoogleMap map = new GoogleMap(handler);
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE5E3DF);
        map.onChange = this::invalidate;
    }

    /**
     * These lifecycle calls do nothing here, while the library's view needs them forwarded from
     * its host to load and run the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The callback gets the map on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    private float degreesPerPixel() {
        return 360f / (256f * getResources().getDisplayMetrics().density * (float) Math.pow(2, map.getCameraPosition().zoom));
    }

    /** Each marker's icon stands with its bottom centre on the marker's place. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        LatLng target = map.getCameraPosition().target;
        for (Marker marker : map.markers()) {
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon == null) continue;
            float x = getWidth() / 2f + (float) (marker.getPosition().longitude - target.longitude) / degreesPerPixel();
            float y = getHeight() / 2f - (float) (marker.getPosition().latitude - target.latitude) / degreesPerPixel();
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only one-finger panning; the library also zooms, rotates and tilts by gesture
        // and flings.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                CameraPosition camera = map.getCameraPosition();
                LatLng target = new LatLng(camera.target.latitude + (event.getY() - lastY) * degreesPerPixel(),
                        camera.target.longitude - (event.getX() - lastX) * degreesPerPixel());
                map.moveTo(target, camera.zoom);
                break;
            case MotionEvent.ACTION_UP:
                map.cameraIdle();
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
