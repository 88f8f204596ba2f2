/*
 * Supplies the dialog's pages. The title array alone sets the page count, and position 0 is always
 * a calendar page. Every later position is a time wheel built from the option list, so passing one
 * title gives a calendar-only pager.
 */
package com.ralvobex.crm.ui.dialog.calendartime;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DateTimeAdapter extends FragmentPagerAdapter {

    private String[] titleArr;
    private final List<String> optionArr;

    public DateTimeAdapter(FragmentManager fm, String[] titleArr) {
        super(fm);
        this.titleArr = titleArr;
        // Without an option list, any time page would receive an empty list.
        this.optionArr = new ArrayList<>();
    }

    public DateTimeAdapter(FragmentManager fm, String[] titleArr, List<String> optionArr) {
        super(fm);
        this.titleArr = titleArr;
        this.optionArr = optionArr;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new CalendarFragment();
        else
            return TimeFragment.newInstance(optionArr);
    }

    @Override
    public int getCount() {
        return titleArr.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArr[position];
    }

    public void reloadTitleArr(String[] titleArr) {

        // A new array of a different length changes getCount, so notifyDataSetChanged is needed
        // for the pager to pick up the new count and titles.
        this.titleArr = titleArr;

        notifyDataSetChanged();
    }
}
