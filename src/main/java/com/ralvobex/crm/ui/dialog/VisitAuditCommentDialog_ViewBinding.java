/*
 * Binds a VisitAuditCommentDialog's container, input box and submit button, and sends taps on
 * submit and on the close button to the same onViewClicked(View). The close button has no field on
 * the dialog, so viewIbClose is its only reference. unbind needs it, along with viewTvSubmit, to
 * remove both listeners.
 */
package com.ralvobex.crm.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class VisitAuditCommentDialog_ViewBinding implements Unbinder {
    private VisitAuditCommentDialog target;

    private View viewTvSubmit;
    private View viewIbClose;

    public VisitAuditCommentDialog_ViewBinding(VisitAuditCommentDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public VisitAuditCommentDialog_ViewBinding(final VisitAuditCommentDialog target, View source) {
        this.target = target;

        View view;
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description names only the method, since ib_close is bound to no field; a missing
        // ib_close still throws.
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'onViewClicked'");
        viewIbClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler receives either the tv_submit or the ib_close view as p0.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VisitAuditCommentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.etContent = null;
        target.tvSubmit = null;

        // Listeners are removed after the fields are nulled, through the two saved views, so
        // neither button calls into the dialog after unbind.
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewIbClose.setOnClickListener(null);
        viewIbClose = null;
    }
}
