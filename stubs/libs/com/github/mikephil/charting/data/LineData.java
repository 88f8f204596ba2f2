// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/**
 * The data sets a LineChart shows.
 */
public class LineData {
    private final List<LineDataSet> dataSets;
    private boolean drawValues = true;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** Whether each point's y value is written above it. */
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /**
     * {xMin, xMax, yMin, yMax} over all non-empty data sets, or null when there is no entry.
     */
    public float[] getRange() {
        float[] r = null;
        for (LineDataSet set : dataSets) {
            if (set.getEntries().isEmpty()) {
                continue;
            }
            float[] s = set.range();
            if (r == null) {
                r = s;
            } else {
                r[0] = Math.min(r[0], s[0]);
                r[1] = Math.max(r[1], s[1]);
                r[2] = Math.min(r[2], s[2]);
                r[3] = Math.max(r[3], s[3]);
            }
        }
        return r;
    }
}
