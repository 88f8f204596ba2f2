/*
 * Binds a PunchActivity's toolbar, RecyclerView of items, address label and punch button, and
 * sends clicks on the punch button to target.onViewClicked with no arguments. The button view is
 * kept in viewTvPunch, so unbind() can remove its listener after nulling the four fields.
 */
package com.ralvobex.crm.ui.activity.journal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class PunchActivity_ViewBinding implements Unbinder {
    private PunchActivity target;

    private View viewTvPunch;

    public PunchActivity_ViewBinding(PunchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PunchActivity_ViewBinding(final PunchActivity target, View source) {
        this.target = target;

        View view;
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_punch, "field 'tvPunch' and method 'onViewClicked'");
        target.tvPunch = Utils.castView(view, R.id.tv_punch, "field 'tvPunch'", TextView.class);
        viewTvPunch = view;
        // The debounced listener ignores repeated taps until the main thread re-enables it, so a
        // fast double tap produces a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is dropped, because the target method takes no parameters.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PunchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
        target.rcvItems = null;
        target.tvAddress = null;
        target.tvPunch = null;

        // Removing the listener releases the captured activity reference held by the view.
        viewTvPunch.setOnClickListener(null);
        viewTvPunch = null;
    }
}
