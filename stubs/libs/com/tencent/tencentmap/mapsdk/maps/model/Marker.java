// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps), drawn as a plain View: only the members this app calls.
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * A marker on a map; remove() takes it off again.
 */
public class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;

    /** onRemove takes the marker off the map that added it. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        onRemove.run();
    }
}
