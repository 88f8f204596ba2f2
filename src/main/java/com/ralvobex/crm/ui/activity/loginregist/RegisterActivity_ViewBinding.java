/*
 * Binds the registration form of a RegisterActivity: account, real name and two password inputs,
 * containers, footer image, protocol text, and three clickable views (the password status button,
 * the protocol button and the register button). All three clicks go to target.onViewClicked. Each
 * clickable view is stored here as well as in its activity field, so unbind() can remove the
 * listener. unbind() clears the eleven activity fields and the three listeners, and throws if
 * repeated.
 */
package com.ralvobex.crm.ui.activity.loginregist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View viewIbPwdStatus;
    private View viewTvRegister;
    private View viewIbProtocol;

    /**
     * Requires the activity's content view to be set already, because lookups run against the
     * window's decor view.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        // Each required lookup throws IllegalStateException naming the field if its ID is absent
        // from the layout.
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'etRealName'", EditText.class);
        target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_pwd_status, "field 'ibPwdStatus' and method 'onViewClicked'");
        target.ibPwdStatus = Utils.castView(view, R.id.ib_pwd_status, "field 'ibPwdStatus'", ImageButton.class);
        viewIbPwdStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both password inputs are bound as plain EditText fields; this class only assigns them
        // and reads no text.
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
        // Unlike on the login screen, tv_register here is both a field and a click source, cast to
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        viewTvRegister = view;
        // The debounce keeps a quick double tap on register from reaching onViewClicked twice
        // before listeners are re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivFooter = Utils.findRequiredViewAsType(source, R.id.iv_footer, "field 'ivFooter'", ImageView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_protocol, "field 'ibProtocol' and method 'onViewClicked'");
        target.ibProtocol = Utils.castView(view, R.id.ib_protocol, "field 'ibProtocol'", ImageButton.class);
        viewIbProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvProtocal = Utils.findRequiredViewAsType(source, R.id.tv_protocal, "field 'tvProtocal'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // this.target is cleared before the fields, so a repeated unbind() stops at the check
        // above.
        this.target = null;

        target.etAccount = null;
        target.etRealName = null;
        target.llPwd = null;
        target.ibPwdStatus = null;
        target.etPwd = null;
        target.etPwd2 = null;
        target.tvRegister = null;
        target.ivFooter = null;
        target.llContainer = null;
        target.ibProtocol = null;
        target.tvProtocal = null;

        // Each listener captured the activity; removing it and dropping the view reference ends
        // that link.
        viewIbPwdStatus.setOnClickListener(null);
        viewIbPwdStatus = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewIbProtocol.setOnClickListener(null);
        viewIbProtocol = null;
    }
}
