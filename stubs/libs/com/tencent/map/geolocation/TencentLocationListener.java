// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), fed by the device's LocationManager: only the members this app calls.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
