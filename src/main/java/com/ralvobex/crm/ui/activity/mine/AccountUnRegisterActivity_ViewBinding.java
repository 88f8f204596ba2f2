/*
 * Binds AccountUnRegisterActivity's tvUnRegister to the view with id tv_unregister and clears it
 * on unbind. The one-argument constructor searches the activity's decor view.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class AccountUnRegisterActivity_ViewBinding implements Unbinder {

    private AccountUnRegisterActivity target;

    public AccountUnRegisterActivity_ViewBinding(AccountUnRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountUnRegisterActivity_ViewBinding(AccountUnRegisterActivity target, View source) {
        this.target = target;
        target.tvUnRegister = Utils.findRequiredViewAsType(source, R.id.tv_unregister, "field 'tvUnRegister'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountUnRegisterActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvUnRegister = null;
    }
}
