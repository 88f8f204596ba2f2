// Stand-in for haibin CalendarView (com.haibin.calendarview): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * A month view: a week bar (Sunday first) over six rows of day numbers. Today is drawn in blue,
 * the selected day in a blue circle, and a day with a scheme gets its scheme text in a dot of its
 * scheme colour. Tapping a day selects it (reported with isClick true). Moving to another month
 * (scrollToPre/Next/Current, or a horizontal swipe while scrolling is on) selects today in the
 * current month and the 1st in any other, reported with isClick false.
 */
public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int THEME_COLOR = 0xFF2F6FE4;

    /** The month shown; month is 1–12. */
    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private boolean mMonthViewScrollable = true;
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearChangeListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mYear = getCurYear();
        mMonth = getCurMonth();
        mSelected = day(mYear, mMonth, today().get(java.util.Calendar.DAY_OF_MONTH));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurYear() {
        return today().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today().get(java.util.Calendar.MONTH) + 1;
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Shows the next month; the change is not animated. */
    public void scrollToNext(boolean smoothScroll) {
        showMonth(mYear, mMonth + 1);
    }

    /** Shows the previous month; the change is not animated. */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(mYear, mMonth - 1);
    }

    public void scrollToCurrent() {
        showMonth(getCurYear(), getCurMonth());
    }

    /** Whether a horizontal swipe changes the month. */
    public void setMonthViewScrollable(boolean monthViewScrollable) {
        mMonthViewScrollable = monthViewScrollable;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    /** This view only ever shows months, so the view never changes and the listener is not kept. */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    /** Marks the days in the map; its keys are the days' toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = new HashMap<>(schemes);
        invalidate();
    }

    /** Redraws with the current schemes. */
    public void update() {
        invalidate();
    }

    private static java.util.Calendar today() {
        return java.util.Calendar.getInstance();
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar scheme = mSchemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    /** Shows the given month (month may be 0 or 13, it rolls into the next year). */
    private void showMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int oldYear = mYear;
        mYear = c.get(java.util.Calendar.YEAR);
        mMonth = c.get(java.util.Calendar.MONTH) + 1;
        int day = mYear == getCurYear() && mMonth == getCurMonth()
                ? today().get(java.util.Calendar.DAY_OF_MONTH) : 1;
        select(day, false);
        if (mYear != oldYear && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(mYear);
        }
    }

    private void select(int day, boolean isClick) {
        mSelected = day(mYear, mMonth, day);
        invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, isClick);
        }
    }

    /** Column of the 1st of the shown month (0 = Sunday) and the number of days in it. */
    private int[] monthLayout() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        return new int[]{c.get(java.util.Calendar.DAY_OF_WEEK) - 1,
                c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)};
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) dp(7 * 46), widthMeasureSpec);
        int height = resolveSize((int) (dp(40) + ROWS * dp(46)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float weekBar = dp(40);
        float cellW = getWidth() / 7f;
        float rowH = (getHeight() - weekBar) / ROWS;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(sp(13));
        mPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, baseline(weekBar / 2), mPaint);
        }

        int[] layout = monthLayout();
        boolean thisMonth = mYear == getCurYear() && mMonth == getCurMonth();
        int today = today().get(java.util.Calendar.DAY_OF_MONTH);
        boolean selectedHere = mSelected.getYear() == mYear && mSelected.getMonth() == mMonth;
        for (int d = 1; d <= layout[1]; d++) {
            int index = layout[0] + d - 1;
            float cx = (index % 7) * cellW + cellW / 2;
            float cy = weekBar + (index / 7) * rowH + rowH / 2;
            mPaint.setTextSize(sp(15));
            if (selectedHere && mSelected.getDay() == d) {
                mPaint.setColor(THEME_COLOR);
                canvas.drawCircle(cx, cy, Math.min(Math.min(cellW, rowH) * 0.4f, dp(18)), mPaint);
                mPaint.setColor(0xFFFFFFFF);
            } else {
                mPaint.setColor(thisMonth && today == d ? THEME_COLOR : 0xFF333333);
            }
            canvas.drawText(String.valueOf(d), cx, baseline(cy), mPaint);

            Calendar scheme = mSchemes.get(day(mYear, mMonth, d).toString());
            if (scheme != null && scheme.getScheme() != null) {
                float r = dp(8);
                float sx = Math.min(cx + dp(14), (index % 7 + 1) * cellW - r);
                float sy = Math.max(cy - dp(14), cy - rowH / 2 + r);
                mPaint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(sx, sy, r, mPaint);
                mPaint.setColor(0xFFFFFFFF);
                mPaint.setTextSize(sp(10));
                canvas.drawText(scheme.getScheme(), sx, baseline(sy), mPaint);
            }
        }
    }

    /** Baseline that centres the current text size on y. */
    private float baseline(float y) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return y - (fm.ascent + fm.descent) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (mMonthViewScrollable && Math.abs(dx) > dp(50) && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        scrollToNext(true);
                    } else {
                        scrollToPre(true);
                    }
                } else if (Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    performClick();
                    int day = dayAt(event.getX(), event.getY());
                    if (day > 0) {
                        select(day, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The day of the shown month under (x, y), or 0 for the week bar and empty cells. */
    private int dayAt(float x, float y) {
        float weekBar = dp(40);
        if (y < weekBar || getWidth() == 0) {
            return 0;
        }
        int col = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = Math.min(ROWS - 1, (int) ((y - weekBar) / ((getHeight() - weekBar) / ROWS)));
        int[] layout = monthLayout();
        int day = row * 7 + col - layout[0] + 1;
        return day >= 1 && day <= layout[1] ? day : 0;
    }
}
