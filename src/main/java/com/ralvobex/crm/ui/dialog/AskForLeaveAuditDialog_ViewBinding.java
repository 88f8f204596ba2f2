/*
 * Binds an AskForLeaveAuditDialog's container, text input and its cancel and submit buttons,
 * sending taps on both buttons to the same onViewClicked(View). Each button's view is saved in its
 * own field so unbind can detach both listeners once it has nulled the dialog's four fields. A
 * second unbind throws.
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

public class AskForLeaveAuditDialog_ViewBinding implements Unbinder {
    private AskForLeaveAuditDialog target;

    private View viewTvCancel;
    private View viewTvSubmit;

    public AskForLeaveAuditDialog_ViewBinding(AskForLeaveAuditDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskForLeaveAuditDialog_ViewBinding(final AskForLeaveAuditDialog target, View source) {
        this.target = target;

        // The local view is reused for each clickable lookup, while the saved fields keep each
        // one.
        View view;
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons reach this one method, which receives the clicked view p0 to tell
                // tv_cancel from tv_submit.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        // The library's debounce flag is shared by all its listener instances, so a tap on submit
        // right after cancel, before the reset runs, is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AskForLeaveAuditDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.etContent = null;
        target.tvCancel = null;
        target.tvSubmit = null;

        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
