/*
 * Binds the attendance punch fragment's views from a source view into the fragment's fields, and
 * sends clicks on three of them to the fragment's one onClick method. The constructor finds each
 * view by id through ButterKnife's Utils, which throws if a required view is missing or has the
 * wrong type. It keeps the three clickable views in its own fields so that unbind can detach their
 * listeners. unbind clears everything the constructor set, and a second call on the same binding
 * throws.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AttendancePunchFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is non-null from construction until unbind, which uses null as its
     * "already cleared" marker.
     */
    private AttendancePunchFragment target;
    /**
     * These three views are kept only so unbind can remove their click listeners, each of which
     * captures the fragment.
     */
    private View view2131296655;
    private View view2131297129;
    private View view2131297361;

    public AttendancePunchFragment_ViewBinding(final AttendancePunchFragment target, View source) {
        this.target = target;
        target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
        target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        // The rule view is both a fragment field and a click source, so it is found untyped first,
        // cast for the field, and then kept for listener removal.
        View view = Utils.findRequiredView(source, R.id.tv_see_rule, "field 'tvSeeRule' and method 'onClick'");
        target.tvSeeRule = Utils.castView(view, R.id.tv_see_rule, "field 'tvSeeRule'", TextView.class);
        this.view2131297129 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap reaches onClick once. All three listeners call the same onClick, which must
        // tell the views apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAmRule = Utils.findRequiredViewAsType(source, R.id.tv_am_rule, "field 'tvAmRule'", TextView.class);
        target.tvAmStatus = Utils.findRequiredViewAsType(source, R.id.tv_am_status, "field 'tvAmStatus'", TextView.class);
        target.ivOnwork = Utils.findRequiredViewAsType(source, R.id.iv_onwork, "field 'ivOnwork'", ImageView.class);
        target.tvPmRule = Utils.findRequiredViewAsType(source, R.id.tv_pm_rule, "field 'tvPmRule'", TextView.class);
        target.tvPmStatus = Utils.findRequiredViewAsType(source, R.id.tv_pm_status, "field 'tvPmStatus'", TextView.class);
        target.ivOffwork = Utils.findRequiredViewAsType(source, R.id.iv_offwork, "field 'ivOffwork'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_work_punch, "field 'llWorkPunch' and method 'onClick'");
        target.llWorkPunch = Utils.castView(view2, R.id.ll_work_punch, "field 'llWorkPunch'", LinearLayout.class);
        this.view2131296655 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPunchTitle = Utils.findRequiredViewAsType(source, R.id.tv_punch_title, "field 'tvPunchTitle'", TextView.class);
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
        target.tvInAddress = Utils.findRequiredViewAsType(source, R.id.tv_in_address, "field 'tvInAddress'", TextView.class);
        target.llPunchedResult = Utils.findRequiredViewAsType(source, R.id.ll_punched_result, "field 'llPunchedResult'", LinearLayout.class);
        target.ivPunchedBg = Utils.findRequiredViewAsType(source, R.id.iv_punched_bg, "field 'ivPunchedBg'", ImageView.class);
        target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'tvResultDesc'", TextView.class);
        target.tvPunchedTime = Utils.findRequiredViewAsType(source, R.id.tv_punched_time, "field 'tvPunchedTime'", TextView.class);
        // The close view has no field on the fragment, so it is looked up only to attach the
        // listener, and the error description names only the method.
        View view3 = Utils.findRequiredView(source, R.id.rl_result_close, "method 'onClick'");
        this.view2131297361 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a repeated call finds
        // null and throws instead of nulling fields on a fragment that is already cleared.
        AttendancePunchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rivAvatar = null;
        target.tvAvatar = null;
        target.tvRealname = null;
        target.tvUserAddress = null;
        target.tvSeeRule = null;
        target.tvAmRule = null;
        target.tvAmStatus = null;
        target.ivOnwork = null;
        target.tvPmRule = null;
        target.tvPmStatus = null;
        target.ivOffwork = null;
        target.llWorkPunch = null;
        target.tvPunchTitle = null;
        target.tvCurrentTime = null;
        target.tvInAddress = null;
        target.llPunchedResult = null;
        target.ivPunchedBg = null;
        target.tvResultDesc = null;
        target.tvPunchedTime = null;
        // Listeners are removed before the references are dropped, so views that outlive this
        // binding no longer hold anonymous listeners that reference the fragment.
        this.view2131297129.setOnClickListener(null);
        this.view2131297129 = null;
        this.view2131296655.setOnClickListener(null);
        this.view2131296655 = null;
        this.view2131297361.setOnClickListener(null);
        this.view2131297361 = null;
    }
}
