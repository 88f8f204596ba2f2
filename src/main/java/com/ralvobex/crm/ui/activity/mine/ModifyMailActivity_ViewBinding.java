/*
 * Fills a ModifyMailActivity's myToolbar and etModifyMail fields from its view tree and empties
 * them again on unbind. The two-argument constructor does the lookups and unbind reverses them.
 * unbind may run only once, because it clears target first and a second call then throws
 * IllegalStateException.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class ModifyMailActivity_ViewBinding implements Unbinder {
    private ModifyMailActivity target;

    public ModifyMailActivity_ViewBinding(ModifyMailActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyMailActivity_ViewBinding(ModifyMailActivity target, View source) {
        this.target = target;

        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        target.etModifyMail = Utils.findRequiredViewAsType(source, R.id.et_modify_mail, "field 'etModifyMail'", EditText.class);
    }

    @Override
    public void unbind() {
        ModifyMailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
        target.etModifyMail = null;
    }
}
