/*
 * Lets the user pick a day on a CalendarView and reports it as year-month-day, with zero-padded
 * month and day, to an OperateCallback. The report is tagged with the caller's time type string,
 * such as TIME_BEGIN or TIME_END. The header shows the current year-month when created and follows
 * each selected day. OK reads the selected day only when a callback is set, and dismisses either
 * way.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ralvobex.crm.R;

public class WorkVisitDateDialog extends Dialog {
    public static final String TIME_BEGIN = "timebegin";
    public static final String TIME_END = "timeend";
    /**
     * Passed back unchanged with each picked date; it can be swapped through setmTimeType so one
     * dialog serves both ends of a range.
     */
    private String mTimeType;

    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.calendar)
    CalendarView calendarView;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private OperateCallback mCallback;
    private Unbinder mUnbinder;

    public WorkVisitDateDialog(Context context, String type) {
        super(context, R.style.CustomDialog);
        this.mTimeType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_visit_date);
        mUnbinder = ButterKnife.bind(this);

        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        StringBuilder builder = new StringBuilder();
        builder.append(curMonth);
        // Pads single-digit months: insert(0, 0) prepends the int 0 as "0", so 3 becomes "03"
        // while 11 stays "11".
        if (curMonth < 10) {
            builder.insert(0, 0);
        }
        String month = builder.toString();
        tvYearMonth.setText(curYear + "-" + month);
        // 设置日期点击事件
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Keeps the header in step with each newly selected day, using the same two-digit
                // month padding.
                int year = calendar.getYear();
                int month = calendar.getMonth();
                StringBuilder builder = new StringBuilder();
                builder.append(month);
                if (month < 10) {
                    builder.insert(0, 0);
                }
                String s = builder.toString();

                tvYearMonth.setText(year + "-" + s);
            }
        });
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                if (mCallback != null) {
                    // For month 7 and day 5, the padded parts are "07" and "05", giving
                    // "year-07-05".
                    Calendar calendar = calendarView.getSelectedCalendar();
                    int year = calendar.getYear();
                    int month = calendar.getMonth();
                    int day = calendar.getDay();
                    StringBuilder builder1 = new StringBuilder();
                    builder1.append(month);
                    StringBuilder builder2 = new StringBuilder();
                    builder2.append(day);
                    if (month < 10) {
                        builder1.insert(0, 0);
                    }
                    if (day < 10) {
                        builder2.insert(0, 0);
                    }
                    String m = builder1.toString();
                    String d = builder2.toString();
                    String yearMonth = year + "-" + m;
                    // The header is updated even though the dialog is dismissed right after.
                    tvYearMonth.setText(yearMonth);
                    String date = yearMonth + "-" + d;
                    mCallback.onOperate(mTimeType, date);
                }
                // Runs whether or not a callback is set, so OK always closes the dialog.
                dismiss();
                break;
        }
    }

    public String getmTimeType() {
        return mTimeType;
    }

    public void setmTimeType(String mTimeType) {
        this.mTimeType = mTimeType;
    }

    public void setOperateCallback(OperateCallback operateCallback) {
        this.mCallback = operateCallback;
    }

    /**
     * Receives the stored time type together with the picked date string.
     */
    public interface OperateCallback {
        /**
         * 日期选择
         *
         * @param date
         */
        void onOperate(String timeType, String date);

    }
}
