/*
 * Binds a VisitAuditorsActivity's status view, list and send button, and routes taps on the send
 * button to onViewClicked with the tapped view. The button's view is kept in viewTvSend so that
 * unbind can detach the listener after clearing the activity's fields. Construction and one unbind
 * call form a pair; calling unbind twice throws.
 */
package com.ralvobex.crm.ui.activity.work;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MultipleStatusView;

public class VisitAuditorsActivity_ViewBinding implements Unbinder {
    private VisitAuditorsActivity target;

    private View viewTvSend;

    public VisitAuditorsActivity_ViewBinding(VisitAuditorsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VisitAuditorsActivity_ViewBinding(final VisitAuditorsActivity target, View source) {
        this.target = target;

        View view;
        target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
        // One lookup serves both the tvSend field and the click listener, so both refer to the
        // same view.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        // The debouncing listener drops a repeat tap that arrives before its reset runs on the
        // main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VisitAuditorsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msv = null;
        target.rcvItems = null;
        target.tvSend = null;

        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
