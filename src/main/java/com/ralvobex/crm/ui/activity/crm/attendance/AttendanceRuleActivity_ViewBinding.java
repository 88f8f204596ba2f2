/*
 * Binds six views of the attendance rule screen into fields of an AttendanceRuleActivity and
 * releases them again. The two-argument constructor looks up each view by its layout ID and casts
 * it to the field's type, and unbind() later drops every reference. Each instance supports one
 * binding followed by one unbind.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AttendanceRuleActivity_ViewBinding implements Unbinder {
    private AttendanceRuleActivity target;

    public AttendanceRuleActivity_ViewBinding(AttendanceRuleActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set; otherwise each required lookup throws IllegalStateException naming the field.
        this(target, target.getWindow().getDecorView());
    }

    public AttendanceRuleActivity_ViewBinding(AttendanceRuleActivity target, View source) {
        this.target = target;

        target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
        target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        AttendanceRuleActivity target = this.target;
        // A second unbind() fails here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivAvatar = null;
        target.tvAvatar = null;
        target.tvRealname = null;
        target.tvUserAddress = null;
        target.tvWorkTime = null;
        target.tvAddress = null;
    }
}
