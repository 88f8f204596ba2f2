// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), drawn as a plain View: only the members this app calls.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Color;

/**
 * How the my-location point is drawn: an icon on the point inside a circle of the fix's accuracy.
 */
public class MyLocationStyle {
    private BitmapDescriptor icon;
    private int strokeColor = Color.BLUE;
    private int fillColor = 0x330000FF;

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public MyLocationStyle strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public MyLocationStyle fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    /** How the camera follows fixes; this map never moves the camera for a fix, whatever the type. */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
