/*
 * Binds a CrmAskForLeaveTypeDialog's list and hooks its cancel button to onViewClicked with the
 * tapped view. The cancel button gets no field on the dialog; viewTvCancel is the only reference
 * kept, and unbind uses it to remove the listener.
 */
package com.ralvobex.crm.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class CrmAskForLeaveTypeDialog_ViewBinding implements Unbinder {
    private CrmAskForLeaveTypeDialog target;

    private View viewTvCancel;

    public CrmAskForLeaveTypeDialog_ViewBinding(CrmAskForLeaveTypeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public CrmAskForLeaveTypeDialog_ViewBinding(final CrmAskForLeaveTypeDialog target, View source) {
        this.target = target;

        View view;
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
        // Plain findRequiredView with no cast, since only the listener needs this view and any
        // View type works.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CrmAskForLeaveTypeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvItems = null;

        // Without this, the cancel view would still call onViewClicked on the dialog after unbind.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
