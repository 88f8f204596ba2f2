/*
 * Binds a PrivacyAgreementDialog's container and three tappable TextViews, the protocol-detail
 * link, agree and disagree, and sends every tap to the same onViewClicked(View). Each tappable
 * view is kept in its own field, because unbind first nulls the dialog's four fields and then
 * needs those references to remove the three listeners. Binding and unbinding form a one-time
 * pair.
 */
package com.ralvobex.crm.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class PrivacyAgreementDialog_ViewBinding implements Unbinder {
    private PrivacyAgreementDialog target;

    private View viewTvProtocalDetail;
    private View viewTvAgree;
    private View viewTvDisagree;

    public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyAgreementDialog_ViewBinding(final PrivacyAgreementDialog target, View source) {
        this.target = target;

        View view;
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        // The raw view is found once and then cast, so the field and the listener refer to the
        // same view.
        view = Utils.findRequiredView(source, R.id.tv_protocal_detail, "field 'tvProtocalDetail' and method 'onViewClicked'");
        target.tvProtocalDetail = Utils.castView(view, R.id.tv_protocal_detail, "field 'tvProtocalDetail'", TextView.class);
        viewTvProtocalDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, and it is the only thing that tells the three taps apart
                // in the shared handler.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        viewTvAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onViewClicked'");
        target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
        viewTvDisagree = view;
        // All three listeners share the library's static debounce flag, so a tap on another of
        // these views before the reset runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyAgreementDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.tvProtocalDetail = null;
        target.tvAgree = null;
        target.tvDisagree = null;

        // Each listener is removed through its saved view, since the dialog's fields are already
        // null.
        viewTvProtocalDetail.setOnClickListener(null);
        viewTvProtocalDetail = null;
        viewTvAgree.setOnClickListener(null);
        viewTvAgree = null;
        viewTvDisagree.setOnClickListener(null);
        viewTvDisagree = null;
    }
}
