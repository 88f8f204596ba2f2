package com.ralvobex.crm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.ralvobex.crm.widget.marker.DetailsMarkerView;
import com.ralvobex.crm.widget.marker.PositionMarker;
import com.ralvobex.crm.widget.marker.RoundMarker;

/**
 * Line chart that marks the highlighted point three ways: a vertical line through the chart area,
 * a ring on the point and a details box above it. The markers are dropped when the chart leaves
 * its window; the owner checks isMarkerAllNull() and sets new ones.
 */
public class MyLineChart extends LineChart {
    private DetailsMarkerView mDetailsMarkerView;
    private PositionMarker mPositionMarker;
    private RoundMarker mRoundMarker;

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDetailsMarkerView(DetailsMarkerView detailsMarkerView) {
        mDetailsMarkerView = detailsMarkerView;
    }

    public void setPositionMarker(PositionMarker positionMarker) {
        mPositionMarker = positionMarker;
    }

    public void setRoundMarker(RoundMarker roundMarker) {
        mRoundMarker = roundMarker;
    }

    public boolean isMarkerAllNull() {
        return mDetailsMarkerView == null && mPositionMarker == null && mRoundMarker == null;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        Highlight highlight = getHighlighted();
        Entry entry = getEntryForHighlight(highlight);
        MPPointF pos = getPixelForValues(entry.getX(), entry.getY());
        if (mPositionMarker != null) {
            // The line is drawn through the clip, so it spans exactly the chart area.
            int count = canvas.save();
            canvas.clipRect(getContentRect());
            drawMarker(canvas, mPositionMarker, entry, highlight, pos);
            canvas.restoreToCount(count);
        }
        drawMarker(canvas, mRoundMarker, entry, highlight, pos);
        drawMarker(canvas, mDetailsMarkerView, entry, highlight, pos);
    }

    private void drawMarker(Canvas canvas, IMarker marker, Entry entry, Highlight highlight, MPPointF pos) {
        if (marker == null) {
            return;
        }
        marker.refreshContent(entry, highlight);
        marker.draw(canvas, pos.x, pos.y);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDetailsMarkerView = null;
        mPositionMarker = null;
        mRoundMarker = null;
    }
}
