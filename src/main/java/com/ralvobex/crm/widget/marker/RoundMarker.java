/*
 * Marks the highlighted point with a white filled circle and an orange ring of the same radius.
 * The sizes are in dp and are converted once in the constructor; the entry's content is not used.
 */
package com.ralvobex.crm.widget.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * White dot with an orange ring on the highlighted point.
 */
public class RoundMarker implements IMarker {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mRingWidth;

    public RoundMarker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: density 2 gives a 10 px radius and a 4 px ring.
        mRadius = 5 * density;
        mRingWidth = 2 * density;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // The fill is drawn first so the ring covers its edge. The stroke is centred on the
        // radius, half inside and half outside the circle.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(posX, posY, mRadius, mPaint);
        // Style, width and color are set again on every draw because the one paint is shared by
        // both circles.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(0xFFFF6700);
        canvas.drawCircle(posX, posY, mRadius, mPaint);
    }
}
