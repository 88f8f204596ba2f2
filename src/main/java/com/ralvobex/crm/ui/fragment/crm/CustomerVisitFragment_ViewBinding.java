/*
 * Binds the fragment's list, status view and pull-to-refresh layout from the given root view into
 * its fields, and clears them in unbind. It attaches no listeners, so clearing the fields is all
 * unbind has to do.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvetec.common.ui.widget.MultipleStatusView;

public class CustomerVisitFragment_ViewBinding implements Unbinder {
    private CustomerVisitFragment target;

    /**
     * Each view must exist under source with the stated type; otherwise the lookup throws and the
     * fields after it stay unset.
     */
    public CustomerVisitFragment_ViewBinding(CustomerVisitFragment target, View source) {
        this.target = target;

        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
        target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CustomerVisitFragment target = this.target;
        // Throws on a second call, since target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvItems = null;
        target.msv = null;
        target.refreshLayout = null;
    }
}
