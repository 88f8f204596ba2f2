// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Draws its data sets as lines over the value range of the axes: y labels and grid lines on the
 * enabled y axes, x labels at the bottom or top, the lines (with fill, circles and values as the
 * data sets ask) and a legend. A tap highlights the entry nearest in x, a tap on the highlighted
 * one clears it; both are reported to the listener. The chart does not zoom or scroll.
 */
public class LineChart extends View {
    private static final int Y_LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;

    private final RectF contentRect = new RectF();
    private float xMin, xMax, yMin, yMax;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is stored but never drawn here, whereas MPAndroidChart draws the
     * description's text at the lower right of the chart when it is enabled.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Pinch zoom; this chart never zooms, so every value keeps the whole data range in view.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights h (null clears) without telling the listener. */
    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    /** The highlighted point, or null. */
    public Highlight getHighlighted() {
        return highlight;
    }

    /** The entry h points at, or null when the data has none there. */
    public Entry getEntryForHighlight(Highlight h) {
        if (data == null || h == null || h.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        for (Entry e : data.getDataSets().get(h.getDataSetIndex()).getEntries()) {
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    /** The area inside the axes, as of the last layout of the data. */
    public RectF getContentRect() {
        return contentRect;
    }

    /** Where the value (x, y) lies in pixels. */
    public MPPointF getPixelForValues(float x, float y) {
        float px = xMax > xMin
                ? contentRect.left + (x - xMin) / (xMax - xMin) * contentRect.width()
                : contentRect.centerX();
        float py = contentRect.bottom - (y - yMin) / (yMax - yMin) * contentRect.height();
        return new MPPointF(px, py);
    }

    /** Draws over the highlighted point; this chart has no marker of its own. */
    protected void drawMarkers(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        List<LineDataSet> sets = data.getDataSets();
        for (LineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        if (highlight != null && getEntryForHighlight(highlight) != null) {
            // drawMarkers has an empty body in this stub, so nothing is drawn for the highlight
            // unless a subclass overrides it; MPAndroidChart draws the marker set on the chart
            // with setMarker.
            drawMarkers(canvas);
        }
        drawLegend(canvas);
    }

    /**
     * Works out the value ranges and the content area. False when there is nothing to draw.
     */
    private boolean prepare() {
        float[] range = data == null ? null : data.getRange();
        if (range == null) {
            return false;
        }
        xMin = xAxis.getAxisMinimum(range[0]);
        xMax = xAxis.getAxisMaximum(range[1]);
        // Both y axes share one value range here, taken from the left axis unless only the right
        // one is enabled; MPAndroidChart keeps a separate range for each y axis and plots each
        // data set against the axis it depends on.
        YAxis y = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        yMin = y.getAxisMinimum(range[2]);
        yMax = y.getAxisMaximum(range[3]);
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        float margin = dp(10);
        float left = margin + yLabelWidth(axisLeft);
        float right = margin + yLabelWidth(axisRight);
        float top = margin;
        float bottom = margin;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float h = textHeight(xAxis) + dp(4);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
        }
        if (legend.isEnabled()) {
            bottom += textHeight(legend) + dp(6);
        }
        contentRect.set(left, top, getWidth() - right, getHeight() - bottom);
        return true;
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        setTextStyle(axis);
        float width = 0;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(yLabelValue(i))));
        }
        return width + dp(10);
    }

    private float yLabelValue(int i) {
        return yMin + i * (yMax - yMin) / (Y_LABEL_COUNT - 1);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = leftSide ? contentRect.left : contentRect.right;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        setTextStyle(axis);
        textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = leftSide ? lineX - dp(5) : lineX + dp(5);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = yLabelValue(i);
            float py = getPixelForValues(xMin, value).y;
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.rgb(224, 224, 224));
                canvas.drawLine(contentRect.left, py, contentRect.right, py, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(value), labelX, py + textHeight(axis) / 3, textPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(lineX, contentRect.top, lineX, contentRect.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? contentRect.bottom : contentRect.top;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        setTextStyle(xAxis);
        textPaint.setTextAlign(Paint.Align.CENTER);

        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1;
        float widest = 0;
        for (float x = firstStep(step); x <= xMax; x += step) {
            widest = Math.max(widest, textPaint.measureText(xAxis.getFormattedLabel(x)));
        }
        int count = (int) ((xMax - firstStep(step)) / step) + 1;
        float perLabel = widest + dp(6);
        if (count * perLabel > contentRect.width() && contentRect.width() > 0) {
            step *= (float) Math.ceil(count * perLabel / contentRect.width());
        }
        for (float x = firstStep(step); x <= xMax; x += step) {
            float px = getPixelForValues(x, yMin).x;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.rgb(224, 224, 224));
                canvas.drawLine(px, contentRect.top, px, contentRect.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getFormattedLabel(x);
                float half = textPaint.measureText(label) / 2;
                float cx = Math.max(half, Math.min(px, getWidth() - half));
                float ty = bottom ? lineY + dp(4) + textHeight(xAxis) : lineY - dp(4);
                canvas.drawText(label, cx, ty, textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(contentRect.left, lineY, contentRect.right, lineY, paint);
        }
    }

    private float firstStep(float step) {
        return (float) Math.ceil(xMin / step) * step;
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        MPPointF first = null;
        MPPointF last = null;
        for (Entry e : entries) {
            MPPointF p = getPixelForValues(e.getX(), e.getY());
            if (first == null) {
                first = p;
                line.moveTo(p.x, p.y);
            } else {
                line.lineTo(p.x, p.y);
            }
            last = p;
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(last.x, contentRect.bottom);
            fill.lineTo(first.x, contentRect.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int count = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) contentRect.left, (int) contentRect.top,
                        (int) contentRect.right, (int) contentRect.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(count);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);

        for (Entry e : entries) {
            MPPointF p = getPixelForValues(e.getX(), e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(p.x, p.y, dp(4), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, dp(2), paint);
            }
            if (data.isDrawValuesEnabled()) {
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(dp(9));
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Value labels are formatted with the left axis's formatter here; MPAndroidChart
                // formats them with the data set's own value formatter.
                canvas.drawText(axisLeft.getFormattedLabel(e.getY()), p.x, p.y - dp(6), textPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        setTextStyle(legend);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = dp(10);
        float baseline = getHeight() - dp(6);
        float formSize = dp(8);
        for (LineDataSet set : data.getDataSets()) {
            if (legend.getForm() != Legend.LegendForm.NONE) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - formSize, x + formSize, baseline, paint);
                x += formSize + dp(4);
            }
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + dp(10);
        }
    }

    private void setTextStyle(ComponentBase component) {
        textPaint.setColor(component.getTextColor());
        textPaint.setTextSize(dp(component.getTextSize()));
    }

    private float textHeight(ComponentBase component) {
        return dp(component.getTextSize());
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) < slop) {
                    performClick();
                    performHighlight(getHighlightByTouchPoint(event.getX(), event.getY()));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private Highlight getHighlightByTouchPoint(float x, float y) {
        if (!prepare()) {
            return null;
        }
        Highlight nearest = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                MPPointF p = getPixelForValues(e.getX(), e.getY());
                float dx = Math.abs(p.x - x);
                float dy = Math.abs(p.y - y);
                if (dx < bestDx || dx == bestDx && dy < bestDy) {
                    bestDx = dx;
                    bestDy = dy;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return nearest;
    }

    private void performHighlight(Highlight h) {
        if (h == null || h.equalTo(highlight)) {
            highlight = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlight = h;
            if (listener != null) {
                listener.onValueSelected(getEntryForHighlight(h), h);
            }
        }
        invalidate();
    }
}
