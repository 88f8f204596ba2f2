// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), drawn as a plain View: only the members this app calls.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a MapView: camera, markers and the location layer. Every change redraws the view.
 */
public class TencentMap {
    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener locationListener = location -> {
        myLocation = location;
        redraw();
    };

    TencentMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        redraw();
    }

    CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] added = new Marker[1];
        added[0] = new Marker(options, () -> {
            markers.remove(added[0]);
            redraw();
        });
        markers.add(added[0]);
        redraw();
        return added[0];
    }

    List<Marker> getMarkers() {
        return markers;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(locationListener);
        }
    }

    /** Shows the location layer; while it is on, the location source is active. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
            }
        }
        if (!enabled) {
            myLocation = null;
        }
        redraw();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        redraw();
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** The last fix from the location source while the layer is on, else null. */
    Location getMyLocation() {
        return myLocation;
    }

    private void redraw() {
        view.invalidate();
    }
}
