/*
 * Connects the six text views of BusinessAdditionalFragment to its fields from an inflated layout
 * and clears them on unbind. Each lookup is required, so a layout that lacks any of these ids
 * fails in the constructor.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class BusinessAdditionalFragment_ViewBinding implements Unbinder {
  private BusinessAdditionalFragment target;

  public BusinessAdditionalFragment_ViewBinding(BusinessAdditionalFragment target, View source) {
    this.target = target;

    target.tvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'tvProjectType'", TextView.class);
    // The id tv_resourse feeds tvResource, and the next line's tv_difficult feeds tvDifficalt.
    target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resourse, "field 'tvResource'", TextView.class);
    target.tvDifficalt = Utils.findRequiredViewAsType(source, R.id.tv_difficult, "field 'tvDifficalt'", TextView.class);
    target.tvNeedResource = Utils.findRequiredViewAsType(source, R.id.tv_need_resource, "field 'tvNeedResource'", TextView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'tvPlanTime'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes a repeated unbind throw IllegalStateException.
    BusinessAdditionalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectType = null;
    target.tvResource = null;
    target.tvDifficalt = null;
    target.tvNeedResource = null;
    target.tvPlanTime = null;
    target.tvRemarks = null;
  }
}
