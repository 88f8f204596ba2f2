// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), fed by the device's LocationManager: only the members this app calls.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Delivers fixes on the main thread: at once, then every request interval, each listener gets the
 * newest last-known location of the GPS, network and passive providers (error ERROR_OK), with the
 * address from the Geocoder. While no provider has a location (or location permission is missing)
 * nothing is delivered and the next interval tries again.
 */
public class TencentLocationManager {
    private static TencentLocationManager sInstance;
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> requests = new HashMap<>();
    private TencentLocation lastKnown;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    /** One manager per application (a new application, as in each Robolectric test, gets a new one). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new TencentLocationManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, request.getInterval());
                TencentLocation location = locate();
                if (location != null) {
                    lastKnown = location;
                    listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
                }
            }
        };
        requests.put(listener, tick);
        handler.post(tick);
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable tick = requests.remove(listener);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    /** The last fix delivered, or null before the first one. */
    public TencentLocation getLastKnownLocation() {
        return lastKnown;
    }

    private TencentLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission, or the device lacks this provider.
            }
        }
        if (best == null) {
            return null;
        }
        String address = "";
        String name = "";
        if (Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                    name = a.getFeatureName() != null ? a.getFeatureName() : "";
                }
            } catch (IOException | IllegalArgumentException e) {
                // No address for this fix; the coordinates still go out.
            }
        }
        return new TencentLocation(best, address, name);
    }
}
