/*
 * Binds the single tab container of an OutSignInActivity, a LinearLayout, to mTabLayout and clears
 * it on unbind; no click handlers are attached, so unbinding only drops that field.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class OutSignInActivity_ViewBinding implements Unbinder {
    private OutSignInActivity target;

    public OutSignInActivity_ViewBinding(OutSignInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OutSignInActivity_ViewBinding(OutSignInActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OutSignInActivity target = this.target;
        // Guards against unbinding twice: target is cleared before the field, so a repeat call
        // reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
