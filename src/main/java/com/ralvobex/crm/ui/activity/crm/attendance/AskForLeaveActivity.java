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
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveActivityResultEvent;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.fragment.crm.attendance.AskForLeaveFragment;
import com.ralvobex.crm.ui.fragment.crm.attendance.AttendanceSignInFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Two tabs, leave request and leave records, share one container and are switched by hiding and
 * showing fragments. Activity results (the camera) are passed on to the fragments by EventBus.
 */
public class AskForLeaveActivity extends BaseActivity2 {

    private static final String TAG_LEAVE = "leave";
    private static final String TAG_RECORD = "record";

    @BindView(R.id.tab_layout)
    LinearLayout mTabLayout;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    //标签页
    private AskForLeaveFragment mAskForLeaveFragment;
    private AttendanceSignInFragment mSignInFragment;

    public static void openInstance(Context context) {
        context.startActivity(new Intent(context, AskForLeaveActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        // The first tab is selected through the click listener, the same path as a tap.
        tabClickListener.onClick(mTabLayout.getChildAt(0));
    }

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
            // The tab's position is its child index, so the order of children in tab_layout must
            // match the cases in changeFragment.
            int index = mTabLayout.indexOfChild(v);
            setTabItemChecked(index);
            ObjectAnimator animX = ObjectAnimator.ofFloat(v, "scaleX", 0.7f, 1f);
            ObjectAnimator animY = ObjectAnimator.ofFloat(v, "scaleY", 0.7f, 1f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(animX).with(animY);
            animSet.setInterpolator(new BounceInterpolator());
            animSet.setDuration(400).start();
            changeFragment(index);
        }
    };

    /**
     * The fragments start the camera through this activity, so its result is posted for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new AskForLeaveActivityResultEvent(this, requestCode, resultCode));
    }

    private void setTabItemChecked(int index) {
        for (int i = 0, length = mTabLayout.getChildCount(); i < length; i++) {
            setChecked(mTabLayout.getChildAt(i), i == index);
        }
    }

    /**
     * Recurses so a RadioButton nested at any depth inside a tab item is still toggled.
     */
    private void setChecked(View v, boolean checked) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                setChecked(group.getChildAt(i), checked);
            }
        } else if (v instanceof RadioButton) {
            ((RadioButton) v).setChecked(checked);
        }
    }

    /**
     * Hides every fragment already created, then adds the chosen one the first time or shows it
     * after that.
     */
    private void changeFragment(int index) {
        transaction = mFragmentManager.beginTransaction();
        // After recreation the manager has restored the fragments but these fields start null;
        // they are found again by tag instead of adding second copies.
        if (mSavedInstanceState != null) {
            mAskForLeaveFragment = (AskForLeaveFragment) mFragmentManager.findFragmentByTag(TAG_LEAVE);
            mSignInFragment = (AttendanceSignInFragment) mFragmentManager.findFragmentByTag(TAG_RECORD);
        }
        hideFragments();
        switch (index) {
            case 0:
                if (mAskForLeaveFragment == null) {
                    mAskForLeaveFragment = new AskForLeaveFragment();
                    transaction.add(R.id.attendance_fragment_container, mAskForLeaveFragment, TAG_LEAVE);
                } else {
                    transaction.show(mAskForLeaveFragment);
                }
                break;
            case 1:
                if (mSignInFragment == null) {
                    mSignInFragment = new AttendanceSignInFragment();
                    transaction.add(R.id.attendance_fragment_container, mSignInFragment, TAG_RECORD);
                } else {
                    transaction.show(mSignInFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments() {
        if (mAskForLeaveFragment != null) {
            transaction.hide(mAskForLeaveFragment);
        }
        if (mSignInFragment != null) {
            transaction.hide(mSignInFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_for_leave;
    }
}
