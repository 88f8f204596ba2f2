/*
 * Binds MainActivity's view fields to views in its layout by id, and releases them again. The
 * constructor looks up and casts each view; unbind clears the fields. Every lookup is required, so
 * a missing id or a view of the wrong class fails at bind time with a message that names the
 * field.
 */
package com.ralvobex.crm.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.haibin.calendarview.CalendarView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // The one-argument form uses the window's decor view as the root, so it works only after
        // setContentView has attached the layout.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendarView'", CalendarView.class);
        target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
        // vMask is looked up without a type, so a view of any class is accepted.
        target.vMask = Utils.findRequiredView(source, R.id.v_mask, "field 'vMask'");
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared through the local copy, so this binding
        // stops holding the activity even if a later step fails.
        this.target = null;

        target.mCalendarView = null;
        target.tvYearMonth = null;
        target.mTabLayout = null;
        target.vMask = null;
        target.llFilter = null;
        target.rcvItems = null;
    }
}
