/*
 * Binds the sign-in fragment's text views and its punch layout into fields, and sends clicks on
 * the punch layout and the visit-audit text to the fragment's onClick. unbind clears the fields
 * first, then removes both listeners through the views it kept. All views are found under the root
 * view passed in, and each lookup throws if its id is missing or the type does not match.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class OutSignInFragment_ViewBinding implements Unbinder {
    private OutSignInFragment target;

    private View viewLlWorkPunch;
    private View viewTvVisitAudit;

    /**
     * target is final so the anonymous listeners can call it; they keep the fragment reachable
     * until unbind removes them.
     */
    public OutSignInFragment_ViewBinding(final OutSignInFragment target, View source) {
        this.target = target;

        View view;
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
        target.tvPunchStatus = Utils.findRequiredViewAsType(source, R.id.tv_punch_status, "field 'tvPunchStatus'", TextView.class);
        target.tvPunchTitle = Utils.findRequiredViewAsType(source, R.id.tv_punch_title, "field 'tvPunchTitle'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        // This one view serves as both a field and a click source. The description text names both
        // so a failed lookup reports each use.
        view = Utils.findRequiredView(source, R.id.ll_work_punch, "field 'llWorkPunch' and method 'onClick'");
        // castView throws if the view is not a LinearLayout, even though findRequiredView has
        // already found it.
        target.llWorkPunch = Utils.castView(view, R.id.ll_work_punch, "field 'llWorkPunch'", LinearLayout.class);
        viewLlWorkPunch = view;
        // Both listeners call the same onClick, which receives the clicked view and must tell the
        // punch layout from the audit text itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_visit_audit, "field 'tvVisitAudit' and method 'onClick'");
        target.tvVisitAudit = Utils.castView(view, R.id.tv_visit_audit, "field 'tvVisitAudit'", TextView.class);
        viewTvVisitAudit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OutSignInFragment target = this.target;
        // A second unbind throws, because target became null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurrentTime = null;
        target.tvPunchStatus = null;
        target.tvPunchTitle = null;
        target.tvAddress = null;
        target.tvDistance = null;
        target.llWorkPunch = null;
        target.tvVisitAudit = null;

        // Listeners are removed through the kept view references, because the fragment's own
        // fields were just set to null.
        viewLlWorkPunch.setOnClickListener(null);
        viewLlWorkPunch = null;
        viewTvVisitAudit.setOnClickListener(null);
        viewTvVisitAudit = null;
    }
}
