/*
 * Wires a PersonalDescribeActivity's toolbar and its three TextViews, tvContent, tvTarget and
 * tvScenario, to the matching ids of its layout, and nulls the same four fields in unbind. No
 * click listeners are attached, so unbind only has fields to clear.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class PersonalDescribeActivity_ViewBinding implements Unbinder {
    private PersonalDescribeActivity target;

    public PersonalDescribeActivity_ViewBinding(PersonalDescribeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalDescribeActivity_ViewBinding(PersonalDescribeActivity target, View source) {
        this.target = target;

        // The quoted strings only name the field in the exception message when a lookup fails.
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
        target.tvScenario = Utils.findRequiredViewAsType(source, R.id.tv_scenario, "field 'tvScenario'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalDescribeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any second unbind call fail fast.
        this.target = null;

        target.myToolbar = null;
        target.tvContent = null;
        target.tvTarget = null;
        target.tvScenario = null;
    }
}
