// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), drawn as a plain View: only the members this app calls.
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
