/*
 * Looks up seven views by id in the activity's layout and assigns them to its annotated fields.
 * Each lookup fails if the view is missing or of another type. The one-argument constructor
 * searches the window's decor view. unbind nulls every field and throws if it is called a second
 * time.
 */
package com.ralvobex.crm.ui.activity.crm.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.ralvobex.crm.widget.MyLineChart;
import com.torvetec.common.ui.widget.MyToolbar;

public class WorkbenchHotActivity_ViewBinding implements Unbinder {
  private WorkbenchHotActivity target;

  public WorkbenchHotActivity_ViewBinding(WorkbenchHotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkbenchHotActivity_ViewBinding(WorkbenchHotActivity target, View source) {
    this.target = target;

    target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
    target.tvStudyDuration = Utils.findRequiredViewAsType(source, R.id.tv_study_duration, "field 'tvStudyDuration'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lc_line_chart, "field 'mLineChart'", MyLineChart.class);
    target.rvRankingUsers = Utils.findRequiredViewAsType(source, R.id.rv_ranking_users, "field 'rvRankingUsers'", RecyclerView.class);
    target.rcvProperties = Utils.findRequiredViewAsType(source, R.id.rcv_properties, "field 'rcvProperties'", RecyclerView.class);
    target.llDatas = Utils.findRequiredViewAsType(source, R.id.ll_datas, "field 'llDatas'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkbenchHotActivity target = this.target;
    // target is cleared before the fields, so a second call always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyToolbar = null;
    target.tvStudyDuration = null;
    target.mLineChart = null;
    target.rvRankingUsers = null;
    target.rcvProperties = null;
    target.llDatas = null;
    target.llFilter = null;
  }
}
