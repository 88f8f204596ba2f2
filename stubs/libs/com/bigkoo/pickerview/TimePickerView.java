// Stand-in for the old Android-PickerView (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a date and time with one wheel per field: year, month, day, hour, minute, second. The
 * header's 确定 hands the picked time, kept within the range, and the view given to show(View) to
 * the listener.
 */
public class TimePickerView extends BasePickerView {

    /** The wheels' calendar fields, in setType and setLabel order. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    /** The value of each wheel's first entry. */
    private final int[] firstValues;
    private final WheelView[] wheels = new WheelView[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        startDate = builder.startDate;
        endDate = builder.endDate;
        firstValues = new int[]{startDate.get(Calendar.YEAR), 0, 1, 0, 0, 0};
        int[] lastValues = {endDate.get(Calendar.YEAR), 11, 31, 23, 59, 59};
        contentContainer.addView(createHeader(), 0);
        for (int i = 0; i < FIELDS.length; i++) {
            List<String> entries = new ArrayList<>();
            for (int value = firstValues[i]; value <= lastValues[i]; value++) {
                // Months are 0-based in Calendar and shown from 1.
                entries.add((FIELDS[i] == Calendar.MONTH ? value + 1 : value) + builder.labels[i]);
            }
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setAdapter(new ArrayWheelAdapter<>(entries, entries.size()));
            wheel.setCurrentItem(builder.date.get(FIELDS[i]) - firstValues[i]);
            // A field without a wheel keeps the value of the initial date.
            if (builder.type[i]) {
                addWheel(wheel);
            }
            wheels[i] = wheel;
        }
    }

    private View createHeader() {
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = createHeaderButton("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = createHeaderButton("确定");
        submit.setGravity(Gravity.END);
        submit.setOnClickListener(v -> {
            listener.onTimeSelect(getPickedDate(), clickView);
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return bar;
    }

    private TextView createHeaderButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** The wheels' date; a day past the month's end becomes its last day, e.g. 2月31日 → 2月28日. */
    private Date getPickedDate() {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = firstValues[i] + wheels[i].getCurrentItem();
        }
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(values[0], values[1], 1, values[3], values[4], values[5]);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(values[2], picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (picked.before(startDate)) {
            return startDate.getTime();
        }
        if (picked.after(endDate)) {
            return endDate.getTime();
        }
        return picked.getTime();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * The styling options (label placement, colours, sizes, spacing, offsets, decor view) are
     * accepted and not applied: the wheels keep the platform look.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private String[] labels;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Texts appended to the entries of the six wheels, e.g. "年". */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            return this;
        }

        public Builder setContentSize(int textSizeContent) {
            return this;
        }

        /** The time the wheels start on. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setTextXOffset(int xOffsetYear, int xOffsetMonth, int xOffsetDay,
                                      int xOffsetHours, int xOffsetMinutes, int xOffsetSeconds) {
            return this;
        }

        /** The earliest and latest time that can be picked. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
