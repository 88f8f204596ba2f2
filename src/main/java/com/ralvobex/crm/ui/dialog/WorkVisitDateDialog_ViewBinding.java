/*
 * Binds the dialog's views into its fields, searching from the dialog's window, and sends clicks
 * on the OK and cancel views to the dialog's onViewClicked. unbind reverses both steps. Each
 * lookup throws when its id is missing or the view has the wrong type, so the dialog's layout must
 * already be set. A binding can be cleared only once.
 */
package com.ralvobex.crm.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.haibin.calendarview.CalendarView;

public class WorkVisitDateDialog_ViewBinding implements Unbinder {
    private WorkVisitDateDialog target;

    private View viewTvOk;
    private View viewTvCancel;

    public WorkVisitDateDialog_ViewBinding(WorkVisitDateDialog target) {
        // The decor view of the dialog's window is the search root, so this constructor must run
        // after the dialog's content view is in place.
        this(target, target.getWindow().getDecorView());
    }

    public WorkVisitDateDialog_ViewBinding(final WorkVisitDateDialog target, View source) {
        this.target = target;

        View view;
        target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        // The view is also kept here so unbind can remove its listener after the dialog's field
        // has been set to null.
        viewTvOk = view;
        // The debouncing listener drops rapid repeat clicks. Both views call the same handler with
        // the clicked view, so the handler has to tell OK from cancel itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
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
        WorkVisitDateDialog target = this.target;
        // A second unbind throws rather than doing nothing, because the first one already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYearMonth = null;
        target.calendarView = null;
        target.tvOk = null;
        target.tvCancel = null;

        // Removing the anonymous listeners releases their reference to the dialog; the kept view
        // fields are what make this possible.
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
