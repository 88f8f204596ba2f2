// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), fed by the device's LocationManager: only the members this app calls.
package com.tencent.map.geolocation;

import android.location.Location;

/**
 * A fix: the device location and, where the geocoder knows it, its address and place name.
 */
public class TencentLocation {
    public static final int ERROR_OK = 0;

    private final Location location;
    private final String address;
    private final String name;

    TencentLocation(Location location, String address, String name) {
        this.location = location;
        this.address = address;
        this.name = name;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getProvider() {
        return location.getProvider();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getBearing() {
        return location.getBearing();
    }

    /** Street address, "" when unknown. */
    public String getAddress() {
        return address;
    }

    /** Place name, "" when unknown. */
    public String getName() {
        return name;
    }
}
