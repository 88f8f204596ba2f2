/*
 * Connects the views of fragment_attendance_statistic to the fields of an
 * AttendanceStatisticFragment and routes the previous and next month buttons to its onClick. The
 * constructor resolves every bound view from the given root and throws if one is missing or of the
 * wrong type. unbind reverses all of this, clearing the fragment's view fields and both button
 * listeners, and may run only once per binding.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.ralvobex.crm.R;

public class AttendanceStatisticFragment_ViewBinding implements Unbinder {
	private AttendanceStatisticFragment target;

	/**
	 * Held so unbind can detach the click listeners from the same two buttons.
	 */
	private View view7f0a0172;
	private View view7f0a0175;

	/**
	 * Each lookup must succeed: a missing id or wrong view class fails here, before the fragment
	 * uses any field.
	 */
	public AttendanceStatisticFragment_ViewBinding(final AttendanceStatisticFragment target,
												   View source) {
		this.target = target;

		target.tvMonthStat = Utils.findRequiredViewAsType(
				source, R.id.tv_month_stat, "field 'tvMonthStat'", TextView.class);
		target.llPunchStat = Utils.findRequiredViewAsType(
				source, R.id.ll_punch_stat, "field 'llPunchStat'", LinearLayout.class);
		target.tvAverageHours = Utils.findRequiredViewAsType(
				source, R.id.tv_average_hours, "field 'tvAverageHours'", TextView.class);
		target.tvBelateCount = Utils.findRequiredViewAsType(
				source, R.id.tv_belate_count, "field 'tvBelateCount'", TextView.class);
		target.tvLeaveEarlyCount = Utils.findRequiredViewAsType(
				source, R.id.tv_leave_early_count, "field 'tvLeaveEarlyCount'", TextView.class);
		target.llOutStat = Utils.findRequiredViewAsType(
				source, R.id.ll_out_stat, "field 'llOutStat'", LinearLayout.class);
		target.tvSigninCount = Utils.findRequiredViewAsType(
				source, R.id.tv_signin_count, "field 'tvSigninCount'", TextView.class);

		target.tvYearMonth = Utils.findRequiredViewAsType(
				source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
		target.calendarView = Utils.findRequiredViewAsType(
				source, R.id.calendar, "field 'calendarView'", CalendarView.class);
		target.tvDate = Utils.findRequiredViewAsType(
				source, R.id.tv_date, "field 'tvDate'", TextView.class);
		target.rcvItems = Utils.findRequiredViewAsType(
				source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);

		view7f0a0172 = Utils.findRequiredView(source, R.id.ib_last_month, "method 'onClick'");
		// Debounced listeners drop rapid repeat taps, so quick double clicks do not page the
		// calendar twice.
		view7f0a0172.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view7f0a0175 = Utils.findRequiredView(source, R.id.ib_next_month, "method 'onClick'");
		view7f0a0175.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// target is nulled before the fields are cleared, so a second unbind call throws instead
		// of running twice.
		AttendanceStatisticFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMonthStat = null;
		target.llPunchStat = null;
		target.tvAverageHours = null;
		target.tvBelateCount = null;
		target.tvLeaveEarlyCount = null;
		target.llOutStat = null;
		target.tvSigninCount = null;
		target.tvYearMonth = null;
		target.calendarView = null;
		target.tvDate = null;
		target.rcvItems = null;

		// Removing the listeners stops clicks from reaching a fragment whose view fields are now
		// null.
		view7f0a0172.setOnClickListener(null);
		view7f0a0172 = null;
		view7f0a0175.setOnClickListener(null);
		view7f0a0175 = null;
	}
}
