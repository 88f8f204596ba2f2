/*
 * Shows a month calendar and reports each selected day over the default EventBus. onCreateView
 * inflates the layout, keeps the CalendarView and attaches the listeners. A selection goes through
 * postDateTimeEvent, which posts a type-0 DateTimeEvent holding a yyyy-MM-dd string and the click
 * flag for DateTimeDialog to consume.
 */
package com.ralvobex.crm.ui.dialog.calendartime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ralvobex.crm.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CalendarFragment extends Fragment{

    CalendarView calendarView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // The field must be assigned before initListener runs, because initListener dereferences
        // it.
        calendarView = view.findViewById(R.id.calendar);
        initListener();
        return view;
    }

    private void initListener() {
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // isClick is passed on unchanged, so the dialog can move to the time page only
                // when it is true.
                postDateTimeEvent(calendar.getYear(),calendar.getMonth(),calendar.getDay(),isClick);
            }
        });

        calendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
            }
        });
    }

    /**
     * postEventBus
     * @param year 年
     * @param month 月
     * @param day 日
     * @param isClick true：点击
     */
    private void postDateTimeEvent(int year,int month,int day,boolean isClick) {
        // Month and day are zero-padded and the year is not, so month 3 and day 5 become 03 and
        // 05. This matches the yyyy-MM-dd form the dialog uses as its initial date.
        String date = String.format(Locale.CHINA,"%d-%02d-%02d", year, month, day);
        DateTimeEvent dateTimeEvent = new DateTimeEvent();
        // Type 0 tells the subscriber the value is a date; TimeFragment uses type 1 for times.
        dateTimeEvent.setType(0);
        dateTimeEvent.setValue(date);
        dateTimeEvent.setClick(isClick);
        EventBus.getDefault().post(dateTimeEvent);
    }
}
