/*
 * Shows study statistics: a total study duration, a per-day line chart and a ranked user list,
 * plus a filter panel that slides in from the right to choose the day range. initView builds a
 * seven-day placeholder chart, the filter panel and the ranking list. initData then loads the
 * filter options and sends the first request. The presenter's result comes back through
 * onGetCourseHotData, which fills all three views. The field days is shared between the filter
 * callbacks and requestStudyStatistic: every change to the checked range rewrites it and sends a
 * new request.
 */
package com.ralvobex.crm.ui.activity.crm.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CourseHotData;
import com.ralvobex.crm.bean.crm.CourseStudyRanking;
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.crm.FilterOptionEntity;
import com.ralvobex.crm.bean.crm.StudyLineData;
import com.ralvobex.crm.presenter.crm.WorkbenchHotPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.adapter.crm.CRMFilterConditionAdapter2;
import com.ralvobex.crm.ui.adapter.crm.WorkbenchHotAdapter;
import com.ralvobex.crm.ui.viewinterface.crm.WorkbenchHotView;
import com.ralvobex.crm.utils.CommonUtils;
import com.ralvobex.crm.widget.MyLineChart;
import com.ralvobex.crm.widget.marker.DetailsMarkerView;
import com.ralvobex.crm.widget.marker.PositionMarker;
import com.ralvobex.crm.widget.marker.RoundMarker;
import com.torvetec.common.ui.anim.AlphaAnim;
import com.torvetec.common.ui.anim.TranslationXAnim;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MyToolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WorkbenchHotActivity extends BaseActivity2<WorkbenchHotPresenter> implements WorkbenchHotView {

    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;

    @BindView(R.id.tv_study_duration)
    TextView tvStudyDuration;
    @BindView(R.id.lc_line_chart)
    MyLineChart mLineChart;

    @BindView(R.id.rv_ranking_users)
    RecyclerView rvRankingUsers;
    @BindView(R.id.rcv_properties)
    RecyclerView rcvProperties;
    @BindView(R.id.ll_datas)
    LinearLayout llDatas;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;

    private WorkbenchHotAdapter adapter;
    private CRMFilterConditionAdapter2 mConditionAdapter;
    /**
     * Day count sent as the request body. It starts as "7" to match the option initFilterData
     * pre-checks, and is overwritten by the reset button and the condition-checked callback.
     */
    private String days = "7";


    public static void openWorkbenchHot(Context context) {
        Intent intent = new Intent(context, WorkbenchHotActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_hot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initLineChart();
        initFilterLayout();
        rvRankingUsers.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WorkbenchHotAdapter(mContext, new ArrayList<>(), R.layout.item_ranking_user);
        rvRankingUsers.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter is empty until initFilterData runs in initData, so taps before the options
        // are loaded do nothing.
        mMyToolbar.getRightIv().setOnClickListener(v -> {
            if (mConditionAdapter.getItemCount() > 0) {
                openFilterLayout();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The filter options are loaded first, but the request reads only days, which already
        // holds the default "7" that matches the pre-checked option.
        initFilterData();
        requestStudyStatistic();
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Safe to call repeatedly: the presenter is created once and this view is attached only
        // when not already attached, which lets requestStudyStatistic call it before every
        // request.
        if (basePresenter == null) {
            basePresenter = new WorkbenchHotPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    /**
     * 获取学习统计
     */
    private void requestStudyStatistic() {
        createPresenter();
        HashMap<String, Object> params = new HashMap<>();
        params.put("body", days);
        // The only parameter is the day count. The result arrives asynchronously in
        // onGetCourseHotData, or through onDataEmpty or showErrMsg.
        basePresenter.execute2("p/crmVideoReport/getStatisticByDay", 39, params);
    }

    @Override
    public void onGetCourseHotData(CourseHotData data) {
        // A null or empty line list gives a duration of 0, but updateLineData then leaves the
        // previous chart in place. A null ranking list leaves the adapter's old rows untouched.
        List<StudyLineData> lineDataList = data.getLineData();
        int time = totalTime(lineDataList);
        tvStudyDuration.setText(CommonUtils.minutesToString(time));
        updateLineData(lineDataList);
        List<CourseStudyRanking> studyRuankingList = data.getStudyRanking();
        if (studyRuankingList != null) {
            for (int i = 0; i < studyRuankingList.size(); i++) {
                CourseStudyRanking study = studyRuankingList.get(i);
                // Ranking is the zero-based list position, so the server's order decides rank and
                // the first user gets 0.
                study.setRanking(i);
            }
            adapter.reloadData(studyRuankingList, true);
        }
    }

    /**
     * Sets the top of the Y axis to 1.5 times the largest value to leave headroom above the peak,
     * so a peak of 40 minutes gives an axis top of 60. When every value is 0, the top is also 0.
     */
    private void updateAxisMaximum(LineDataSet lineDataSet) {
        mLineChart.getAxisLeft().setAxisMaximum(lineDataSet.getYMax() * 1.5f);
        mLineChart.getAxisRight().setAxisMaximum(lineDataSet.getYMax() * 1.5f);
    }

    /**
     * Parses a yyyy-MM-dd string and rebuilds it with the 年/月/日 suffixes, without zero padding.
     * With hasMonth true and hasYear false, a day 5 in month 3 gives "3月5日". Parsing happens
     * before anything is appended, so empty or unparseable input returns "".
     */
    private String getDateFromDate(String date, boolean hasMonth, boolean hasYear) {
        String result = "";
        if (!TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                calendar.setTime(simpleDateFormat.parse(date));
                if (hasYear) {
                    result = calendar.get(Calendar.YEAR) + "年";
                }
                if (hasMonth) {
                    result += (calendar.get(Calendar.MONTH) + 1) + "月";
                }
                result += calendar.get(Calendar.DAY_OF_MONTH) + "日";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 累计学习时长
     */
    private int totalTime(List<StudyLineData> lineDataList) {
        int totalTime = 0;
        if (lineDataList != null && !lineDataList.isEmpty()) {
            for (StudyLineData data : lineDataList) {
                Integer time = data.getValue();
                if (time == null) {
                    continue;
                }
                totalTime += time;
            }
        }
        return totalTime;
    }

    /**
     * Each record's list index becomes its X value, and the axis labels are the month-day strings
     * at the same indices. A null value is plotted as 0. The entry's data holds the full
     * year-month-day label. A null or empty list changes nothing, so the previous chart stays.
     */
    private void updateLineData(List<StudyLineData> lineDataList) {
        if (lineDataList != null && !lineDataList.isEmpty()) {
            List<Entry> datas = new ArrayList<>();
            List<String> xValues = new ArrayList<>();
            for (int i = 0; i < lineDataList.size(); i++) {
                StudyLineData data = lineDataList.get(i);
                xValues.add(getDateFromDate(data.getTime(), true, false));
                Entry entry = new Entry(i, data.getValue() == null ? 0 : data.getValue());
                entry.setData(getDateFromDate(data.getTime(), true, true));
                datas.add(entry);
            }
            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
            int lineColor = getResources().getColor(R.color.orange_ff6700);
            LineDataSet lineDataSet = new LineDataSet(datas, "Label"); // add entries to dataset
            lineDataSet.setDrawCircles(false);
            lineDataSet.setColor(lineColor); // 设置折线的颜色
            lineDataSet.setCircleColor(lineColor); // 设置折线的圆点颜色
            lineDataSet.setLineWidth(1f);

            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.line_gradient_bg_shape));

            LineData lineData = new LineData(lineDataSet);
            lineData.setDrawValues(false);
            // The new data set replaces the old one, so the axis maximum must be recomputed from
            // it afterwards. invalidate forces a redraw.
            mLineChart.setData(lineData);
            updateAxisMaximum(lineDataSet);
            mLineChart.invalidate();
        }
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);

    }

    @Override
    public void showErrMsg(String msg, int requestCode) {
        super.showErrMsg(msg, requestCode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a placeholder chart of seven zero-valued points so the chart has axes and labels
     * before data arrives. The calendar is moved back six days and then advanced one day per loop,
     * so the labels run from six days ago to today. The entry data here is a StudyLineData object,
     * whereas updateLineData stores a date string.
     */
    private void initLineChart() {
        List<Entry> values = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            String dateStr = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
            xValues.add(dateStr);
            StudyLineData data = new StudyLineData();
            data.setTime(dateStr);
            data.setValue(0);
            Entry entry = new Entry(i, data.getValue());
            entry.setData(data);
            values.add(entry);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        XAxis xAxis;
        int lineColor = getResources().getColor(R.color.orange_ff6700);
        LineDataSet lineDataSet = new LineDataSet(values, "Label"); // add entries to dataset
        lineDataSet.setDrawCircles(false);
        lineDataSet.setColor(lineColor); // 设置折线的颜色
        lineDataSet.setCircleColor(lineColor); // 设置折线的圆点颜色
        lineDataSet.setLineWidth(1f);

        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.line_gradient_bg_shape));

        mLineChart.setScaleEnabled(false);


        YAxis rightYAxis;
        int textColor = getResources().getColor(R.color.gray_cdcdcd);
        rightYAxis = mLineChart.getAxisRight();
        // The right axis is hidden, but its range is still set so both axes stay equal, matching
        // what updateAxisMaximum does later.
        rightYAxis.setEnabled(false);
        YAxis leftYAxis = mLineChart.getAxisLeft();
        leftYAxis.setEnabled(true);
        leftYAxis.setTextColor(textColor);
        leftYAxis.setAxisMinimum(0);
        // All placeholder values are 0, so this maximum is 0 until real data arrives.
        leftYAxis.setAxisMaximum(lineDataSet.getYMax() * 1.5f);
        rightYAxis.setAxisMinimum(0);
        rightYAxis.setAxisMaximum(lineDataSet.getYMax() * 1.5f);

        xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(textColor);
        xAxis.setTextSize(11);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps labels on whole indices, which is where IndexAxisValueFormatter
        // has strings.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));

        Legend mLegend;
        mLegend = mLineChart.getLegend();
        mLegend.setForm(Legend.LegendForm.NONE);
        mLegend.setTextColor(Color.WHITE);
        // If the chart has lost all its markers, they are rebuilt and the highlight is applied
        // again so that this selection is drawn with markers.
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (mLineChart.isMarkerAllNull()) {
                    createMakerView();
                    mLineChart.highlightValue(h);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        createMakerView();


        LineData lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);
        mLineChart.setData(lineData);
        mLineChart.invalidate();
    }

    /**
     * Installs three new marker views on the chart. The details marker is also bound to the chart
     * through setChartView. The selection listener calls this again to restore markers.
     */
    private void createMakerView() {
        DetailsMarkerView makerView = new DetailsMarkerView(WorkbenchHotActivity.this);
        makerView.setChartView(mLineChart);
        mLineChart.setDetailsMarkerView(makerView);
        mLineChart.setPositionMarker(new PositionMarker(this));
        mLineChart.setRoundMarker(new RoundMarker(this));
    }

    /**
     * The panel width is the screen width minus 72dp. llDatas starts shifted right by that
     * distance, which hides it, and llFilter starts GONE. openFilterLayout and closeFilterLayout
     * recompute the same distance, so all three formulas must stay equal.
     */
    private void initFilterLayout() {
        int screenWidth = com.torvetec.common.utlil.CommonUtils.getScreenSize(mContext).x;
        llFilter.setVisibility(View.GONE);
        int filterDistance = screenWidth - com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 72);
        llDatas.setTranslationX(filterDistance);
        rcvProperties.setLayoutManager(new LinearLayoutManager(mContext));
        mConditionAdapter = new CRMFilterConditionAdapter2(mContext, new ArrayList(), R.layout.item_journal_filter_type_one,
                5);

        rcvProperties.setAdapter(mConditionAdapter);
        int space = com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 10);
        int titleHeight = com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 16);
        LinerlayoutSpaceItemDecoration decoration = new LinerlayoutSpaceItemDecoration(space, titleHeight);
        decoration.setHasHeader(true);
        rcvProperties.addItemDecoration(decoration);
        // Tapping the mask closes the panel. The empty listener on llFilter makes it clickable, so
        // it consumes taps on itself.
        findViewById(R.id.v_mask_filter).setOnClickListener(v -> {
            closeFilterLayout();
        });
        llFilter.setOnClickListener(v -> {

        });
        // This local llFilter shadows the field. It is a new horizontal row appended to llDatas
        // that holds the reset and confirm buttons. Because addView into a LinearLayout assigns
        // LinearLayout.LayoutParams, the casts below are valid.
        LinearLayout llFilter = new LinearLayout(mContext);
        llFilter.setOrientation(LinearLayout.HORIZONTAL);
        llFilter.setGravity(Gravity.CENTER_VERTICAL);
        llDatas.addView(llFilter);
        LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) llFilter.getLayoutParams();
        llLayoutParams.topMargin = llLayoutParams.bottomMargin = com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 15);
        TextView textViewFilter = new TextView(mContext);
        textViewFilter.setGravity(Gravity.CENTER);
        textViewFilter.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        textViewFilter.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHeight);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(mContext, R.color.gray_EAEAEA));
        int height = com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 40);
        // A corner radius equal to the button height gives fully rounded ends.
        drawable.setCornerRadius((float) height);
        textViewFilter.setText("重置");
        textViewFilter.setBackground(drawable);
        llFilter.addView(textViewFilter);
        LinearLayout.LayoutParams filterParams = (LinearLayout.LayoutParams) textViewFilter.getLayoutParams();
        // Two buttons plus margins of space, space/2, space/2 and space fill the panel exactly:
        // 2·width + 3·space = filterDistance. For example, 1000px with space 30 gives width 455,
        // and 910 + 90 = 1000.
        int width = filterDistance / 2 - space * 3 / 2;
        filterParams.width = width;
        filterParams.height = height;
        filterParams.leftMargin = space;
        filterParams.rightMargin = space / 2;
        TextView textViewSure = new TextView(mContext);
        textViewSure.setGravity(Gravity.CENTER);
        textViewSure.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        textViewSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHeight);
        textViewSure.setText("确定");
        GradientDrawable drawableSure = new GradientDrawable();
        drawableSure.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
        drawableSure.setCornerRadius((float) height);
        textViewSure.setBackground(drawableSure);
        llFilter.addView(textViewSure);
        LinearLayout.LayoutParams sureParams = (LinearLayout.LayoutParams) textViewSure.getLayoutParams();
        sureParams.width = width;
        sureParams.height = height;
        sureParams.leftMargin = space / 2;
        sureParams.rightMargin = space;
        // Reset checks the first option of every group and takes the first "days" option's value,
        // so days returns to "7". It refreshes the rows with the "reset" payload and requests data
        // at once while the panel stays open.
        textViewFilter.setOnClickListener(v -> {
            List<FilterDataEntity> datas = mConditionAdapter.getData();
            for (int i = 0; i < datas.size(); i++) {
                List<FilterOptionEntity> options = datas.get(i).getOptions();
                for (int j = 0; options != null && j < options.size(); j++) {
                    FilterOptionEntity option = options.get(j);
                    option.setChecked(j == 0);
                    if (j == 0 && TextUtils.equals(datas.get(i).getFieldName(), "days") && !TextUtils.isEmpty(option.getValue())) {
                        days = option.getValue();
                    }
                }
            }
            mConditionAdapter.notifyItemRangeChanged(0, datas.size(), "reset");
            requestStudyStatistic();
        });
        // Confirm only closes the panel, because each check change has already triggered a
        // request.
        textViewSure.setOnClickListener(v -> {
            closeFilterLayout();
        });
        // After any check change, copies the value of the checked option in the "days" group into
        // days. If several options were checked, the last one wins. An empty value is ignored and
        // the previous days is kept. A new request is sent every time.
        mConditionAdapter.setOnConditionCheckedCallback((position, childPosition) -> {
            List<FilterDataEntity> datas = mConditionAdapter.getData();
            for (int i = 0; i < datas.size(); i++) {
                FilterDataEntity item = datas.get(i);
                if (TextUtils.equals(item.getFieldName(), "days")) {
                    List<FilterOptionEntity> options = item.getOptions();
                    for (int j = 0; options != null && j < options.size(); j++) {
                        FilterOptionEntity option = options.get(j);
                        if (option.isChecked()) {
                            String day = option.getValue();
                            if (!TextUtils.isEmpty(day)) {
                                days = day;
                            }

                        }
                    }
                }
            }
            requestStudyStatistic();
        });
    }

    /**
     * Shows llFilter, then over 400 ms slides llDatas from its hidden offset to 0 and fades
     * llFilter from 0 to 1.
     */
    private void openFilterLayout() {
        llFilter.setVisibility(View.VISIBLE);
        int screenWidth = com.torvetec.common.utlil.CommonUtils.getScreenSize(mContext).x;
        int filterDistance = screenWidth - com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 72);
        TranslationXAnim anim1 = new TranslationXAnim(llDatas, filterDistance, 0);
        anim1.start(400);
        anim1.setOnTranslationXChangedListener(value -> {
        });
        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 0, 1);
        alphaAnim.start(400);
    }

    private void closeFilterLayout() {
        int screenWidth = com.torvetec.common.utlil.CommonUtils.getScreenSize(mContext).x;
        int filterDistance = screenWidth - com.torvetec.common.utlil.CommonUtils.dp2px(mContext, 72);
        TranslationXAnim anim = new TranslationXAnim(llDatas, 0, filterDistance);
        anim.start(400);
        anim.setOnTranslationXChangedListener(value -> {
        });
        AlphaAnim alphaAnim = new AlphaAnim(llFilter, 1, 0);
        alphaAnim.start(400);
        // llFilter becomes GONE only when the alpha reaches the end value, so it stays visible
        // while it fades out.
        alphaAnim.setOnAlphaChangedListener(new AlphaAnim.onAlphaChangedListener() {
            @Override
            public void onAlphatChanged(float alpha) {
                if (alpha == alphaAnim.getEndValue()) {
                    llFilter.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化过滤器
     */
    private void initFilterData() {
        List<FilterOptionEntity> types = new ArrayList<>();
        FilterOptionEntity option = new FilterOptionEntity();
        option.setName("最近7天");
        option.setValue("7");
        option.setChecked(true);
        types.add(option);
        option = new FilterOptionEntity();
        option.setName("最近1个月");
        option.setValue("31");
        types.add(option);
        FilterDataEntity entity2 = new FilterDataEntity();
        entity2.setName("选择时间");
        entity2.setFieldName("days");
        entity2.setOptions(types);
        List<FilterDataEntity> list = new ArrayList<>();
        list.add(entity2);
        mConditionAdapter.reloadData(list, false);
    }
}
