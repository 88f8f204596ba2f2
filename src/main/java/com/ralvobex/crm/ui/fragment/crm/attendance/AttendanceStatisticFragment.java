/*
 * Shows an attendance calendar and summary for one of two modes, punch or outside sign-in, chosen
 * by the "type" argument. initData reads that mode, shows the matching summary block, and asks the
 * presenter for the current month's calendar and the current day's marks. Results come back
 * through onGetWorkCalendar, which marks calendar days and fills the summary counts, and
 * onGetDateWorkMarks, which fills the day list. Selecting a calendar day requests that day's
 * marks, and requests its month only when isClick is false. mType is set in initData before any
 * request and is read by both request builders and by the day marking.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.attendance.CalendarDtosEntity;
import com.ralvobex.crm.bean.crm.attendance.MonthStatisticEntity;
import com.ralvobex.crm.bean.crm.attendance.WorkMarkEntity;
import com.ralvobex.crm.presenter.crm.AttendanceStatisticPresenter;
import com.ralvobex.crm.ui.adapter.crm.WorkMarkInfoAdapter;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.crm.AttendanceStatisticView;
import com.ralvobex.crm.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceStatisticFragment extends BaseLazyFragment<AttendanceStatisticPresenter>
			implements AttendanceStatisticView {
	/**
	 * Mode values matched against the "type" argument; any other value leaves both summary blocks
	 * at their layout visibility and sends no "types" filter.
	 */
	public static final String TYPE_PUNCH = "work_punch";
	public static final String TYPE_OUT_SIGNIN = "out_signin";

	@BindView(R.id.tv_month_stat) TextView tvMonthStat;
	@BindView(R.id.ll_punch_stat) LinearLayout llPunchStat;
	@BindView(R.id.tv_average_hours) TextView tvAverageHours;
	@BindView(R.id.tv_belate_count) TextView tvBelateCount;
	@BindView(R.id.tv_leave_early_count) TextView tvLeaveEarlyCount;
	@BindView(R.id.ll_out_stat) LinearLayout llOutStat;
	@BindView(R.id.tv_signin_count) TextView tvSigninCount;

	@BindView(R.id.tv_year_month) TextView tvYearMonth;
	@BindView(R.id.calendar) CalendarView calendarView;
	@BindView(R.id.tv_date) TextView tvDate;
	@BindView(R.id.rcv_items) RecyclerView rcvItems;

	/**
	 * Read from the arguments in initData; stays null if there are no arguments, which skips every
	 * mode-specific branch.
	 */
	private String mType;
	private WorkMarkInfoAdapter mAdapter;


	/**
	 * Passes the mode through the arguments Bundle so initData can read it back under the same
	 * "type" key.
	 */
	public static AttendanceStatisticFragment newInstance(String type) {
		Bundle args = new Bundle();
		args.putString("type", type);
		AttendanceStatisticFragment fragment = new AttendanceStatisticFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_attendance_statistic;
	}

	/**
	 * Builds a marker-only Calendar for setSchemeDate; month here is 1-based, matching
	 * CalendarView.
	 */
	private Calendar getSchemeCalendar(int year, int month, int day, int color,
									   String text) {
		Calendar calendar = new Calendar();
		calendar.setYear(year);
		calendar.setMonth(month);
		calendar.setDay(day);
		calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
		calendar.setScheme(text);
		return calendar;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		//当日记录列表
		LinearLayoutManager layout = new LinearLayoutManager(mContext);
		layout.setOrientation(RecyclerView.VERTICAL);
		rcvItems.setLayoutManager(layout);
		mAdapter = new WorkMarkInfoAdapter(mContext, new ArrayList<WorkMarkEntity>(),
									   R.layout.item_work_mark_info);
		rcvItems.setAdapter(mAdapter);
		rcvItems.setHasFixedSize(true);


		// Zero-pads the month so the header reads like "yyyy-MM", e.g. month 3 becomes "03" while
		// 11 stays "11".
		int curYear = calendarView.getCurYear();
		int curMonth = calendarView.getCurMonth();
		String curM = curMonth + "";
		if (curMonth < 10) {
			curM = "0" + curM;
		}
		tvYearMonth.setText(curYear + "-" + curM);

		//关闭月视图滚动
		calendarView.setMonthViewScrollable(false);

		calendarView.setOnCalendarSelectListener(new CalendarView
															   .OnCalendarSelectListener() {
			@Override
			public void onCalendarSelect(Calendar calendar, boolean isClick) {
				int year = calendar.getYear();
				int month = calendar.getMonth();
				int day = calendar.getDay();
				// Pads month and day the same way so dateD has the 10-character "yyyy-MM-dd" shape
				// sent as markTime.
				String m = month + "";
				String d = day + "";
				if (month < 10) m = "0" + m;
				if (day < 10) d = "0" + d;

				String dateM = year + "-" + m;
				tvYearMonth.setText(dateM);
				String dateD = year + "-" + m + "-" + d;
				// The year is left out of the label only for dates in the current year.
				if (CommonUtils.isThisYear(dateD)) {
					tvDate.setText(m + "月" + d + "日");
				} else {
					tvDate.setText(year + "年" + m + "月" + d + "日");
				}

				//请求点击日期的数据
				requestMarkListByDay(dateD);

				//请求点击月份的数据
				if (!isClick) {
					requestWorkCalendar(dateM);
				}
			}

			@Override
			public void onCalendarOutOfRange(Calendar calendar) {

			}
		});
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void initData() {
		// Without arguments mType stays null, neither block is toggled and requests carry no
		// "types".
		Bundle data = getArguments();
		if (data != null) {
			mType = data.getString("type");
			if (TextUtils.equals(mType, TYPE_PUNCH)) {
				llOutStat.setVisibility(View.GONE);
				llPunchStat.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(mType, TYPE_OUT_SIGNIN)) {
				llOutStat.setVisibility(View.VISIBLE);
				llPunchStat.setVisibility(View.GONE);
			}
		}

		String month = CommonUtils.nowMonth();
		requestWorkCalendar(month);

		// The initial day list mirrors a calendar selection: same label rule, then the same
		// request.
		String day = CommonUtils.nowDay();
		if (CommonUtils.isThisYear(day)) {
			tvDate.setText(CommonUtils.datetimeToChinaMMdd(day));
		} else {
			tvDate.setText(CommonUtils.datetimeToChina(day));
		}
		requestMarkListByDay(day);
	}

	/**
	 * Lazily creates the presenter and attaches this view once; the request methods call it before
	 * each execute2 so the presenter exists even if this has not run yet.
	 */
	@Override
	protected void createPresenter() {
		super.createPresenter();
		if (basePresenter == null) basePresenter = new AttendanceStatisticPresenter();
		if (!basePresenter.isViewAttached()) {
			basePresenter.attachView(this);
		}
	}

	/**
	 * Both buttons page the calendar by one month with animation.
	 */
	@OnClick({R.id.ib_last_month, R.id.ib_next_month})
	public void onClick(View view) {
		int vId = view.getId();
		if (vId == R.id.ib_last_month) {
			calendarView.scrollToPre(true);
		} else if (vId == R.id.ib_next_month) {
			calendarView.scrollToNext(true);
		}
	}

	@Override
	public void onGetWorkCalendar(MonthStatisticEntity value) {
		// Markers and the month title are updated only when the month has entries; the summary
		// numbers below are set either way.
		List<CalendarDtosEntity> calendarDtos = value.getCalendarDtos();
		if (calendarDtos != null && !calendarDtos.isEmpty()) {
			// The title uses the first entry's time, so all entries are taken to be in the same
			// month.
			String dateSample = calendarDtos.get(0).getTime();
			if (CommonUtils.isThisYear(dateSample)) {
				String date = CommonUtils.dateDayToMonth(dateSample);
				tvMonthStat.setText(date + "汇总");
			} else {
				String date = CommonUtils.dateDayToYearMonth(dateSample);
				tvMonthStat.setText(date + "汇总");
			}

			Map<String, Calendar> map = new HashMap<>();
			for (CalendarDtosEntity obj : calendarDtos) {
				List<WorkMarkEntity> dayWorkMarks = obj.getDayWorkMarks();
				// Days with no marks get no marker.
				if (dayWorkMarks == null || dayWorkMarks.isEmpty()) continue;
				String time = obj.getTime();
				// Only times exactly 10 characters long are turned into markers; others are
				// skipped silently.
				if (!TextUtils.isEmpty(time) && time.length() == 10) {
					// In punch mode a day needs a mark of type 1, 2 or 3; in sign-in mode it needs
					// type 3.
					if (TextUtils.equals(mType, TYPE_PUNCH)) {
						List<Integer> typeList = Arrays.asList(1, 2, 3);
						if (!hasWorkMark(dayWorkMarks, typeList)) continue;
					}
					if (TextUtils.equals(mType, TYPE_OUT_SIGNIN)) {
						List<Integer> typeList = Collections.singletonList(3);
						if (!hasWorkMark(dayWorkMarks, typeList)) continue;
					}
					Date date = CommonUtils.stringToDate(time);
					java.util.Calendar c = java.util.Calendar.getInstance();
					c.setTime(date);
					int year = c.get(java.util.Calendar.YEAR);
					// java.util.Calendar months are 0-based, hence month + 1 below; e.g. MONTH 0
					// becomes month 1.
					int month = c.get(java.util.Calendar.MONTH);
					int day = c.get(java.util.Calendar.DAY_OF_MONTH);

					String text;
					int textColor;
					// Any type-3 mark picks the first label and color even in punch mode;
					// otherwise the day gets the second label.
					List<Integer> typeList = Collections.singletonList(3);
					if (TextUtils.equals(mType, TYPE_OUT_SIGNIN)
								|| hasWorkMark(dayWorkMarks, typeList)) {
						text = "外";
						textColor = 0xFFFF6700; // 如果单独标记颜色、则会使用这个颜色
					} else {
						text = "签";
						textColor = 0xFF1AB394; // 如果单独标记颜色、则会使用这个颜色
					}
					Calendar t = getSchemeCalendar(year, month + 1, day, textColor, text);
					// Keyed by the marker's string form, so two entries for the same day leave
					// only the last one.
					map.put(t.toString(), t);
				}
			}
			calendarView.setSchemeDate(map);

			//刷新日历
			calendarView.update();
		}

		// One decimal place; 8 shows as "8.0" and a null hours value as "0.0".
		DecimalFormat df = new DecimalFormat("##0.0");
		Float workingHours = value.getWorkingHours();
		tvAverageHours.setText("" + df.format((workingHours == null) ? 0 : workingHours));
		// notNullInteger guards the nullable counts before they are shown.
		tvBelateCount.setText("" + CommonUtils.notNullInteger(value.getLate()));
		tvLeaveEarlyCount.setText("" + CommonUtils.notNullInteger(value.getEarly()));
		tvSigninCount.setText("" + CommonUtils.notNullInteger(value.getSingCount()));
	}

	/**
	 * Sends {"time": month} as a JSON string under the "body" key; the reply arrives in
	 * onGetWorkCalendar.
	 */
	private void requestWorkCalendar(String month) {
		JSONObject body = new JSONObject();
		try {
			body.put("time", month);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("body", body.toString());

		createPresenter();
		basePresenter.execute2("p/attendance/getWorkCalendar",
																65, map);
	}

	private void requestMarkListByDay(String date) {
		// Clears the list first so the previous day's marks are not shown while the new request is
		// pending; mAdapter must already exist from initView.
		mAdapter.reloadData(new ArrayList<WorkMarkEntity>(), true);
		JSONObject body = new JSONObject();
		try {
			body.put("markTime", date);
			// The types filter matches the one used for calendar markers in onGetWorkCalendar.
			if (TextUtils.equals(mType, TYPE_PUNCH)) {
				body.put("types", new JSONArray(Arrays.asList(1, 2, 3)));
			} else if (TextUtils.equals(mType, TYPE_OUT_SIGNIN)) {
				body.put("types", new JSONArray(Collections.singletonList(3)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("body", body.toString());

		createPresenter();
		basePresenter.execute2("p/attendance/getMarkListByDay",
																66, map);
	}

	@Override
	public void onGetDateWorkMarks(List<WorkMarkEntity> value) {
		boolean up = false, down = false;
		for (int i = 0; i < value.size(); i++) {
			WorkMarkEntity m = value.get(i);
			if (CommonUtils.notNullInteger(m.getType()) == 1) {
				if (up) {
					m.setApply(false);
				} else {
					m.setApply(true);
					up = true;
				}
			}
		}
		// Scanning backwards lets the last type-2 mark, not the first, receive apply true.
		for (int i = value.size() - 1; i >= 0; i--) {
			WorkMarkEntity m = value.get(i);
			if (CommonUtils.notNullInteger(m.getType()) == 2) {
				if (down) {
					m.setApply(false);
				} else {
					m.setApply(true);
					down = true;
				}
			}
		}

		mAdapter.reloadData(value, true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns false for a null or empty type list or null marks; otherwise true as soon as any
	 * mark's type is in typeList, compared by Integer equality.
	 */
	private boolean hasWorkMark(List<WorkMarkEntity> marks, List<Integer> typeList) {
		if (typeList == null || typeList.isEmpty()) return false;
		for (int i = 0; marks != null && i < marks.size(); i++) {
			WorkMarkEntity m = marks.get(i);
			if (typeList.contains(m.getType())) {
				return true;
			}
		}
		return false;
	}
}
