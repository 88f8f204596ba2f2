/*
 * Binds a VisitJournalDetailActivity's toolbar, status view, list, input box, send button and
 * bottom bar, and sends taps on the send button to the no-argument onViewClicked. The send view is
 * also held in viewTvSend, because unbind needs it to remove the listener after it has nulled the
 * activity's six fields. unbind must be called at most once.
 */
package com.ralvobex.crm.ui.activity.work;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.ui.widget.MyToolbar;

public class VisitJournalDetailActivity_ViewBinding implements Unbinder {
    private VisitJournalDetailActivity target;

    private View viewTvSend;

    public VisitJournalDetailActivity_ViewBinding(VisitJournalDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VisitJournalDetailActivity_ViewBinding(final VisitJournalDetailActivity target, View source) {
        this.target = target;

        View view;
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // findRequiredView is used instead of the typed lookup because the raw view is also needed
        // for the listener; castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // llBottom is looked up after the listener is attached, so a layout lacking ll_bottom
        // throws only once tv_send already has its listener.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VisitJournalDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
        target.msv = null;
        target.rcvItems = null;
        target.etContent = null;
        target.tvSend = null;
        target.llBottom = null;

        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
