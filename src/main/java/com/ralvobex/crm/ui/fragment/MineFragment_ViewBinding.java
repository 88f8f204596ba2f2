/*
 * Binds MineFragment's view fields to the views with matching ids in its root view, and routes
 * clicks on nine rows to the fragment's onClick. The constructor looks up each id, failing at bind
 * time if a required view is missing, and keeps the clickable rows in its own fields. unbind
 * clears the fragment's fields and those listeners and may be called only once. BaseLazyFragment
 * gets an instance through ButterKnife.bind in onCreateView and calls unbind in onDestroy.
 */
package com.ralvobex.crm.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind call is detected.
     */
    private MineFragment target;

    /**
     * Each clickable row is kept here so unbind can remove its listener.
     */
    private View rlChangePasswordView;
    private View rlUserNameView;
    private View rlSexView;
    private View rlMailView;
    private View rlUnregisterView;
    private View rlPriacyView;
    private View rlLogoutView;
    private View rlAppUpdateView;
    private View rlSettingsView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // rl_change_password is both a bound field and a click target, so one lookup serves both,
        // and the description string names the field and the method.
        View view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onClick'");
        target.rlChangePassword = Utils.castView(view, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
        rlChangePasswordView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // such listener is still pending, until the main thread re-enables clicks. Each listener
        // captures the fragment as target.
        rlChangePasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing or the view has another type.
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserName2 = Utils.findRequiredViewAsType(source, R.id.tv_user_name2, "field 'tvUserName2'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        target.tvHigher = Utils.findRequiredViewAsType(source, R.id.tv_higher, "field 'tvHigher'", TextView.class);
        target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // The remaining rows are click targets only; the fragment has no fields for them.
        rlUserNameView = Utils.findRequiredView(source, R.id.rl_user_name, "method 'onClick'");
        rlUserNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlSexView = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
        rlSexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlMailView = Utils.findRequiredView(source, R.id.rl_mail, "method 'onClick'");
        rlMailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlUnregisterView = Utils.findRequiredView(source, R.id.rl_unregister, "method 'onClick'");
        rlUnregisterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlPriacyView = Utils.findRequiredView(source, R.id.rl_priacy, "method 'onClick'");
        rlPriacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlLogoutView = Utils.findRequiredView(source, R.id.rl_logout, "method 'onClick'");
        rlLogoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlAppUpdateView = Utils.findRequiredView(source, R.id.rl_app_update, "method 'onClick'");
        rlAppUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlSettingsView = Utils.findRequiredView(source, R.id.rl_settings, "method 'onClick'");
        rlSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second call throws; target is cleared before anything else, so this check sees null
        // the next time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views once its view is gone.
        target.rlChangePassword = null;
        target.tvPhoneNumber = null;
        target.tvUserName = null;
        target.tvUserName2 = null;
        target.tvSex = null;
        target.tvMail = null;
        target.tvDepartment = null;
        target.tvPost = null;
        target.tvHigher = null;
        target.rivAvatar = null;
        target.tvAvatar = null;
        target.tvVersion = null;

        // Removing each listener drops that listener's reference to the fragment, and the row
        // references are cleared as well.
        rlChangePasswordView.setOnClickListener(null);
        rlChangePasswordView = null;
        rlUserNameView.setOnClickListener(null);
        rlUserNameView = null;
        rlSexView.setOnClickListener(null);
        rlSexView = null;
        rlMailView.setOnClickListener(null);
        rlMailView = null;
        rlUnregisterView.setOnClickListener(null);
        rlUnregisterView = null;
        rlPriacyView.setOnClickListener(null);
        rlPriacyView = null;
        rlLogoutView.setOnClickListener(null);
        rlLogoutView = null;
        rlAppUpdateView.setOnClickListener(null);
        rlAppUpdateView = null;
        rlSettingsView.setOnClickListener(null);
        rlSettingsView = null;
    }
}
