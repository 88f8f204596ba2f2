/*
 * Binds the login screen of a LoginActivity: account, password and captcha inputs, their
 * containers, the password visibility and protocol buttons, and the login button. Five views
 * forward clicks to one target.onViewClicked. Three of them also fill activity fields, while
 * tv_register and a fifth view found by a numeric ID are held only here for their listeners.
 * unbind() nulls the twelve activity fields, then detaches and forgets all five listeners, and
 * throws on a second call.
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

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * The five listener views, kept so unbind() can detach each; two have no activity field and
     * are reachable only through these.
     */
    private View viewIbPwdStatus;
    private View viewTvLogin;
    private View viewIbProtocol;
    private View viewTvRegister;
    private View view7f0a0189;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.ivFooter = Utils.findRequiredViewAsType(source, R.id.iv_footer, "field 'ivFooter'", ImageView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
        // The password status button is both a field and a click source; it is cast to
        // ImageButton, so a different widget under ib_pwd_status throws at bind time.
        view = Utils.findRequiredView(source, R.id.ib_pwd_status, "field 'ibPwdStatus' and method 'onViewClicked'");
        target.ibPwdStatus = Utils.castView(view, R.id.ib_pwd_status, "field 'ibPwdStatus'", ImageButton.class);
        viewIbPwdStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Captcha input, image and container are bound as plain fields; no listener is attached to
        // the captcha image here.
        target.etCapcha = Utils.findRequiredViewAsType(source, R.id.et_capcha, "field 'etCapcha'", EditText.class);
        target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_captcha, "field 'ivCaptcha'", ImageView.class);
        target.llCaptcha = Utils.findRequiredViewAsType(source, R.id.ll_captcha, "field 'llCaptcha'", LinearLayout.class);
        // Login shares onViewClicked with every other click source, so the handler relies on the
        // passed view to know which was tapped.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        viewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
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
        // Only the click is bound for tv_register, so the activity has no field for it, and
        // viewTvRegister is its only reference.
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        viewTvRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is found by a raw integer ID instead of an R.id constant; it receives the same
        // handler and, like tv_register, has no activity field.
        view = Utils.findRequiredView(source, 2131362185, "method 'onViewClicked'");
        view7f0a0189 = view;
        // Debouncing is shared by all these listeners: after one click, further clicks are dropped
        // until the main thread re-enables them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFooter = null;
        target.etAccount = null;
        target.llPwd = null;
        target.ibPwdStatus = null;
        target.etCapcha = null;
        target.ivCaptcha = null;
        target.llCaptcha = null;
        target.tvLogin = null;
        target.llContainer = null;
        target.etPwd = null;
        target.ibProtocol = null;
        target.tvProtocal = null;

        viewIbPwdStatus.setOnClickListener(null);
        viewIbPwdStatus = null;
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewIbProtocol.setOnClickListener(null);
        viewIbProtocol = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        // The numerically identified view is cleared along with the others, so no listener keeps
        // the activity reachable after unbind.
        view7f0a0189.setOnClickListener(null);
        view7f0a0189 = null;
    }
}
