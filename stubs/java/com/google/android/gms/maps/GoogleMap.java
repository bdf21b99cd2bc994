// Stand-in for Google Maps GoogleMap: keeps markers, finishes camera moves at once; tests read and click it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker("m" + markers.size(), options);
        markers.add(m);
        return m;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Nothing is drawn, so a move has nothing to change. */
    public void moveCamera(CameraUpdate update) {
    }

    /** Moves at once, then calls callback.onFinish(). */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // durationMs is ignored and onFinish runs before this returns; Google Maps calls it once
        // the animation ends.
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** For tests: the markers added so far, in order. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** For tests: a tap on the marker; unless the listener consumes it, shows its info window. */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
