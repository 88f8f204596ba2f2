/*
 * Finds the fragment's status view, list and refresh layout under the given root view and stores
 * them in its fields; unbind sets them back to null. There are no listeners to remove, so unbind
 * only has to clear fields.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvetec.common.ui.widget.MultipleStatusView;

public class AttendanceSignInFragment_ViewBinding implements Unbinder {
    private AttendanceSignInFragment target;

    /**
     * Lookups run in order and throw on the first missing or mistyped view, leaving the later
     * fields unset.
     */
    public AttendanceSignInFragment_ViewBinding(AttendanceSignInFragment target, View source) {
        this.target = target;

        target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AttendanceSignInFragment target = this.target;
        // Only the first unbind succeeds; a repeated call throws because target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msv = null;
        target.rcvItems = null;
        target.refreshLayout = null;
    }
}
