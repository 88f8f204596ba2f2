// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Something drawn over the highlighted point.
 */
public interface IMarker {
    /** Updates the marker for the entry about to be drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the point at (posX, posY) in pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
