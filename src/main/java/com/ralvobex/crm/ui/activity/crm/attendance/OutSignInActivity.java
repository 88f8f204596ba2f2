/*
 * Hosts a two-tab attendance screen whose tab strip is a LinearLayout. Each direct child of the
 * strip is a tab, and tapping one checks the RadioButtons inside it, plays a bounce animation and
 * shows either the sign-in fragment or the statistics fragment. Each fragment is created and added
 * with a tag the first time its tab is chosen; after that it is only shown or hidden, so it keeps
 * its state while the other tab is in front. An optional "index" extra picks the starting tab,
 * which initView selects by calling the same click listener a tap uses.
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
import com.ralvobex.crm.ui.fragment.crm.attendance.AttendanceStatisticFragment;
import com.ralvobex.crm.ui.fragment.crm.attendance.OutSignInFragment;

public class OutSignInActivity extends BaseActivity2 {
    /**
     * Fragment tags let changeFragment find the instances the fragment manager restored after the
     * activity was recreated.
     */
    private static final String TAG_SIGNIN = "signin";
    private static final String TAG_STATISTIC = "statistic";

    @BindView(R.id.tab_layout)
    LinearLayout mTabLayout;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    //标签页
    private OutSignInFragment mOutSignInFragment;
    private AttendanceStatisticFragment mStatisticFragment;

    public static void openInstance(Context context) {
        context.startActivity(new Intent(context, OutSignInActivity.class));
    }

    /**
     * The index is a child position in the tab strip: 0 for sign-in, 1 for statistics.
     */
    public static void openInstance(Context context, int index) {
        Intent intent = new Intent(context, OutSignInActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    // 控件初始化
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must be set before the first tab click below, because changeFragment begins its
        // transaction from it.
        mFragmentManager = getSupportFragmentManager();
        int index = 0;
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
        }
        // Only an index inside the strip is selected; for example, 2 with two tabs leaves no tab
        // checked and no fragment shown.
        if (index < mTabLayout.getChildCount()) {
            tabClickListener.onClick(mTabLayout.getChildAt(index));
        }
    }

    // 界面控件事件监听
    @Override
    protected void initListener() {
        super.initListener();
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setOnClickListener(tabClickListener);
        }
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tab index is the view's child position, so the layout's child order must match
            // the cases in changeFragment.
            int index = mTabLayout.indexOfChild(v);
            setTabItemChecked(index);
            // Both axes grow from 70% to full size together over 400 ms with a bounce.
            ObjectAnimator animX = ObjectAnimator.ofFloat(v, "scaleX", 0.7f, 1f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(v, "scaleY", 0.7f, 1f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(animX).with(animY);
            animSet.setInterpolator(new BounceInterpolator());
            animSet.setDuration(400).start();
            changeFragment(index);
        }
    };

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setTabItemChecked(int index) {
        // Exactly the child at index is checked and every other child is cleared; an index of -1
        // clears them all.
        for (int i = 0, length = mTabLayout.getChildCount(); i < length; i++) {
            if (i == index) {
                setChecked(mTabLayout.getChildAt(i), true);
            } else {
                setChecked(mTabLayout.getChildAt(i), false);
            }
        }
    }

    private void setChecked(View v, boolean checked) {
        // Recurses through nested groups so that a RadioButton at any depth inside a tab is
        // reached; other leaf views are left alone.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                setChecked(group.getChildAt(i), checked);
            }
        } else if (v instanceof RadioButton) {
            ((RadioButton) v).setChecked(checked);
        }
    }

    private void changeFragment(int index) {
        // Kept in a field because hideFragments adds its hide operations to this same transaction.
        transaction = mFragmentManager.beginTransaction();
        // After recreation the fields start out null while the manager already holds the restored
        // fragments, so they are looked up by tag first; otherwise a second copy would be added
        // over the restored one.
        if (mSavedInstanceState == null) {
            hideFragments();
        } else {
            //重新配置，重新获取
            mOutSignInFragment = (OutSignInFragment) mFragmentManager.findFragmentByTag(TAG_SIGNIN);
            mStatisticFragment = (AttendanceStatisticFragment) mFragmentManager.findFragmentByTag(TAG_STATISTIC);
            hideFragments();
        }
        // Any index other than 0 or 1 only hides both fragments.
        switch (index) {
            case 0:
                if (mOutSignInFragment == null) {
                    mOutSignInFragment = new OutSignInFragment();
                    transaction.add(R.id.attendance_fragment_container, mOutSignInFragment, TAG_SIGNIN);
                } else {
                    transaction.show(mOutSignInFragment);
                }
                break;
            case 1:
                if (mStatisticFragment == null) {
                    mStatisticFragment = AttendanceStatisticFragment.newInstance("out_signin");
                    transaction.add(R.id.attendance_fragment_container, mStatisticFragment, TAG_STATISTIC);
                } else {
                    transaction.show(mStatisticFragment);
                }
                break;
        }
        // Unlike commit, this does not throw when state is already saved, but the change can then
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments() {
        if (mOutSignInFragment != null) {
            transaction.hide(mOutSignInFragment);
        }
        if (mStatisticFragment != null) {
            transaction.hide(mStatisticFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_sign_in;
    }
}
