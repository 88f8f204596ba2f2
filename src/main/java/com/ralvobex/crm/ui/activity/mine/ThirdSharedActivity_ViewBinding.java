/*
 * Binds only the toolbar of a ThirdSharedActivity and clears it on unbind.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class ThirdSharedActivity_ViewBinding implements Unbinder {
    private ThirdSharedActivity target;

    public ThirdSharedActivity_ViewBinding(ThirdSharedActivity target) {
        // Delegates to the two-argument form with the window's decor view as root; calling it
        // before setContentView leaves my_toolbar unfound and throws.
        this(target, target.getWindow().getDecorView());
    }

    public ThirdSharedActivity_ViewBinding(ThirdSharedActivity target, View source) {
        this.target = target;

        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    }

    @Override
    public void unbind() {
        ThirdSharedActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
    }
}
