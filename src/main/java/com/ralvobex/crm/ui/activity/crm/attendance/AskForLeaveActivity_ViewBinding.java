/*
 * Looks up AskForLeaveActivity's tab container by id when bound and clears it on unbind. The
 * lookup is required, so the layout must hold tab_layout as a LinearLayout or binding fails with
 * an error that names mTabLayout.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class AskForLeaveActivity_ViewBinding implements Unbinder {
    private AskForLeaveActivity target;

    public AskForLeaveActivity_ViewBinding(AskForLeaveActivity target) {
        // The decor view is used as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public AskForLeaveActivity_ViewBinding(AskForLeaveActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AskForLeaveActivity target = this.target;
        // unbind can run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
