package com.ralvobex.crm.widget.marker;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.StudyLineData;
import com.ralvobex.crm.utils.CommonUtils;

/**
 * Box above the highlighted point with its date and study time. The entry's data is the date
 * text, or a StudyLineData whose time is the date (the placeholder points).
 */
public class DetailsMarkerView extends MarkerView {
    private final TextView tvDate;
    private final TextView tvDuration;

    public DetailsMarkerView(Context context) {
        super(context, R.layout.layout_details_marker);
        tvDate = findViewById(R.id.tv_marker_date);
        tvDuration = findViewById(R.id.tv_marker_duration);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Object data = e.getData();
        String date = "";
        if (data instanceof StudyLineData) {
            date = ((StudyLineData) data).getTime();
        } else if (data != null) {
            date = data.toString();
        }
        tvDate.setText(date);
        tvDuration.setText(CommonUtils.minutesToString((int) e.getY()));
        super.refreshContent(e, highlight);
    }
}
