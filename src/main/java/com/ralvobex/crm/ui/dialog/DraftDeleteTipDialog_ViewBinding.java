/*
 * Binds a DraftDeleteTipDialog's title, close and continue TextViews and nulls them on unbind. The
 * constructor must run after the dialog's content view exists, since every lookup throws
 * IllegalStateException when its id is missing; unbind may run once.
 */
package com.ralvobex.crm.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class DraftDeleteTipDialog_ViewBinding implements Unbinder {
    private DraftDeleteTipDialog target;

    public DraftDeleteTipDialog_ViewBinding(DraftDeleteTipDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public DraftDeleteTipDialog_ViewBinding(DraftDeleteTipDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    }

    @Override
    public void unbind() {
        DraftDeleteTipDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Null-checking target and then clearing it makes binding and unbinding a one-time pair.
        this.target = null;

        target.tvTitle = null;
        target.tvClose = null;
        target.tvContinue = null;
    }
}
