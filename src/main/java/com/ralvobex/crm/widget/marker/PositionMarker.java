/*
 * Draws a vertical line at the highlighted x from the top to the bottom of the canvas's current
 * clip. MyLineChart clips to its content rect first, so there the line spans exactly the chart
 * area. The entry's content is not used.
 */
package com.ralvobex.crm.widget.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Vertical line through the highlighted point, from the top to the bottom of the canvas clip.
 */
public class PositionMarker implements IMarker {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PositionMarker(Context context) {
        mPaint.setColor(0xFFFF6700);
        // A stroke width equal to density makes the line one dp thick.
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // The line ends follow the clip, so without a clip it would run the full canvas height.
        Rect clip = canvas.getClipBounds();
        canvas.drawLine(posX, clip.top, posX, clip.bottom, mPaint);
    }
}
