// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), fed by the device's LocationManager: only the members this app calls.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long interval = 10000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Time between fixes in milliseconds. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
