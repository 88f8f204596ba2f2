/*
 * Hosts a punch tab and a statistics tab, each shown as a fragment in one shared container.
 * initListener gives every child of the tab layout the same click listener. initView then calls
 * that listener for the tab index taken from the launch intent. Each click checks the radio
 * buttons inside the chosen tab, plays a bounce animation and switches fragments. Fragments are
 * created lazily and tagged, so after recreation they are found by tag and not added twice.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.fragment.crm.attendance.AttendancePunchFragment;
import com.ralvobex.crm.ui.fragment.crm.attendance.AttendanceStatisticFragment;

public class AttendancePunchActivity extends BaseActivity2 {

    /**
     * These tags must match between add and findFragmentByTag, or restored fragments would be
     * missed and duplicates added.
     */
    private static final String TAG_PUNCK = "punch";
    private static final String TAG_STATISTIC = "statistic";

    @BindView(R.id.tab_layout)
    LinearLayout mTabLayout;

    private FragmentManager mFragmentManager;
    private AttendancePunchFragment mPunchFragment;
    private AttendanceStatisticFragment mStatisticFragment;

    /**
     * Shared between changeFragment and hideFragments; hideFragments works only on the transaction
     * that changeFragment has just begun.
     */
    private FragmentTransaction transaction;

    public static void openInstance(Context context) {
        Intent intent = new Intent(context, AttendancePunchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Index 0 opens the punch tab and 1 opens statistics, matching the switch in changeFragment.
     */
    public static void openInstance(Context context, int index) {
        Intent intent = new Intent(context, AttendancePunchActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mFragmentManager = getSupportFragmentManager();
        int index = 0;
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
        }

        // An index at or beyond the tab count selects nothing, so the container stays empty.
        if (index < mTabLayout.getChildCount()) {
            // Calls the listener directly, so the starting tab gets the same check state,
            // animation and fragment as a tap.
            tabClickListener.onClick(mTabLayout.getChildAt(index));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every direct child counts as a tab, and its position in the layout is its index.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View view = mTabLayout.getChildAt(i);
            view.setOnClickListener(tabClickListener);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_punch;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index comes from the view's position among the tab layout's children, so
            // reordering the layout changes which fragment each tab opens.
            int index = mTabLayout.indexOfChild(v);
            setTabItemChecked(index);
            // Both axes grow from 70% to full size together over 400ms, with a bounce at the end.
            ObjectAnimator sx = ObjectAnimator.ofFloat(v, "scaleX", 0.7f, 1.0f);
            ObjectAnimator sy = ObjectAnimator.ofFloat(v, "scaleY", 0.7f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(sx).with(sy);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.setDuration(400).start();
            changeFragment(index);
        }
    };

    //设置tab的选中情况
    private void setTabItemChecked(int position) {
        // Checks the radio buttons of the chosen tab and unchecks those of every other tab.
        int count = mTabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                setChecked(mTabLayout.getChildAt(i), true);
            } else {
                setChecked(mTabLayout.getChildAt(i), false);
            }
        }
    }

    private void setChecked(View view, boolean isChecked) {
        // Recurses through nested groups to any depth; only RadioButton leaves change, and other
        // views are left alone.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                setChecked(child, isChecked);
            }
        } else {
            if (view instanceof RadioButton) {
                ((RadioButton) view).setChecked(isChecked);
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param index tab索引
     */
    private void changeFragment(int index) {
        // A new transaction is started on each switch and committed at the end of this method.
        transaction = mFragmentManager.beginTransaction();
        /**当activity异常销毁后重建时，mPunchFragment和mStatisticFragment已由系统恢复，所以不会再new
         这里判断mSavedInstanceState是否为null，如果不为null，说明Activity是从异常销毁中重新启动，则应该取出原来的Fragment**/
        if (mSavedInstanceState == null) {
            //隐藏所有的Fragment
            hideFragments();
        } else {
            // After recreation these fields start out null, so the restored fragments are fetched
            // by tag; if one is not found it stays null and is created below.
            mPunchFragment = (AttendancePunchFragment) mFragmentManager.findFragmentByTag(TAG_PUNCK);
            mStatisticFragment = (AttendanceStatisticFragment) mFragmentManager.findFragmentByTag(TAG_STATISTIC);
            //隐藏所有的Fragment
            hideFragments();
        }
        //设置选中的Fragment
        switch (index) {
            case 0:
                // The first visit adds a new instance under its tag; later visits only show the
                // existing one, which keeps its state.
                if (mPunchFragment == null) {
                    mPunchFragment = new AttendancePunchFragment();
                    transaction.add(R.id.attendance_fragment_container, mPunchFragment, TAG_PUNCK);
                } else {
                    transaction.show(mPunchFragment);
                }
                break;
            case 1:
                if (mStatisticFragment == null) {
                    // The statistics fragment is built with the "work_punch" argument.
                    mStatisticFragment = AttendanceStatisticFragment.newInstance("work_punch");
                    transaction.add(R.id.attendance_fragment_container, mStatisticFragment, TAG_STATISTIC);
                } else {
                    transaction.show(mStatisticFragment);
                }
                break;
        }
        // Allows the commit even after the state has been saved; such a change can be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    //隐藏所有的Fragment
    private void hideFragments() {
        if (mPunchFragment != null) {
            transaction.hide(mPunchFragment);
        }
        if (mStatisticFragment != null) {
            transaction.hide(mStatisticFragment);
        }
    }
}
