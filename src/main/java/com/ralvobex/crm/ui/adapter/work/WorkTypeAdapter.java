/*
 * Supplies a FragmentPagerAdapter with one page per entry of titleArr, using the same array for
 * the page count and the tab titles.
 */
package com.ralvobex.crm.ui.adapter.work;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvobex.crm.ui.fragment.work.WorkItemFragment;

/**
 * One WorkItemFragment per title; the page index is the fragment's list index.
 */
public class WorkTypeAdapter extends FragmentPagerAdapter {

    private final String[] titleArr;

    public WorkTypeAdapter(FragmentManager fm, String[] titleArr) {
        super(fm);
        this.titleArr = titleArr;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only the position reaches the fragment, so reordering titleArr changes the titles but
        // not which fragment each page gets.
        return WorkItemFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titleArr.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArr[position];
    }
}
