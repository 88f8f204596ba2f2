/*
 * Connects ModifyPwdActivity to its layout. The toolbar, the confirm view and three password
 * inputs are looked up by id and assigned to the activity's fields. The confirm view also gets a
 * click listener that calls onViewClicked. unbind may run once after binding; it nulls the fields
 * and removes the listener.
 */
package com.ralvobex.crm.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    /**
     * viewTvConfirm keeps the confirm view itself, so unbind can still remove its listener after
     * target.tvConfirm has been cleared.
     */
    private View viewTvConfirm;

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        View view;
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        // The view is found once, then both cast into the field and given the listener, so the
        // field and the click source are the same object.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etNewPwd1 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_1, "field 'etNewPwd1'", EditText.class);
        target.etNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_2, "field 'etNewPwd2'", EditText.class);
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        // Calling unbind a second time throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
        target.tvConfirm = null;
        target.etOldPwd = null;
        target.etNewPwd1 = null;
        target.etNewPwd2 = null;

        // Removing the listener drops the anonymous listener's reference to target, so the view no
        // longer keeps the activity reachable.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
