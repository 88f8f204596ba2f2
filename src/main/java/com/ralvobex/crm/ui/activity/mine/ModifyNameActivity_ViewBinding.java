/*
 * Binds a ModifyNameActivity's toolbar and name EditText by resource id into its fields and drops
 * those references on unbind, so the activity stops holding the views once unbound.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class ModifyNameActivity_ViewBinding implements Unbinder {
    private ModifyNameActivity target;

    public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyNameActivity_ViewBinding(ModifyNameActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type, so the layout must hold both views.
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        target.etModifyName = Utils.findRequiredViewAsType(source, R.id.et_modify_name, "field 'etModifyName'", EditText.class);
    }

    @Override
    public void unbind() {
        ModifyNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
        target.etModifyName = null;
    }
}
