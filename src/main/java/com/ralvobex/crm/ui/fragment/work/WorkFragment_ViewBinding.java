/*
 * Binds the work screen's tab strip, pager, header and filter button into fields, and sends clicks
 * on the filter and make-visit buttons to the fragment's onViewClicked. The make-visit button has
 * a click listener but no field. unbind sets the four fields to null and then removes both
 * listeners.
 */
package com.ralvobex.crm.ui.fragment.work;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.PagerSlidingTabStrip;

public class WorkFragment_ViewBinding implements Unbinder {
    private WorkFragment target;

    private View viewIbFilter;
    private View viewIbMakeVisit;

    /**
     * Views are searched under source; each required lookup throws if its id is missing or the
     * view has the wrong type.
     */
    public WorkFragment_ViewBinding(final WorkFragment target, View source) {
        this.target = target;

        View view;
        target.psts = Utils.findRequiredViewAsType(source, R.id.psts, "field 'psts'", PagerSlidingTabStrip.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_filter, "field 'ibFilter' and method 'onViewClicked'");
        target.ibFilter = Utils.castView(view, R.id.ib_filter, "field 'ibFilter'", ImageButton.class);
        viewIbFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is only a click source, so only its listener is stored and only the listener
        // is removed in unbind.
        view = Utils.findRequiredView(source, R.id.ib_make_visit, "method 'onViewClicked'");
        viewIbMakeVisit = view;
        // The same handler gets both buttons' clicks, told apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WorkFragment target = this.target;
        // Throws when called again after the binding is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.psts = null;
        target.vp = null;
        target.llHeader = null;
        target.ibFilter = null;

        // Both listeners are removed through the kept views; this drops the anonymous listeners'
        // reference to the fragment.
        viewIbFilter.setOnClickListener(null);
        viewIbFilter = null;
        viewIbMakeVisit.setOnClickListener(null);
        viewIbMakeVisit = null;
    }
}
