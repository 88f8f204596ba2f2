/*
 * Looks up the nine text views of AssociatedCustomerFragment in an inflated layout, stores them in
 * the fragment's fields, and clears them again on unbind. The constructor needs a view that
 * contains every id, because each lookup is required. unbind works only once and throws after the
 * target has been cleared.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class AssociatedCustomerFragment_ViewBinding implements Unbinder {
  private AssociatedCustomerFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view is not a TextView, and the
   * quoted field name appears in that error. R.id.tv_leve feeds tvLevel.
   */
  public AssociatedCustomerFragment_ViewBinding(AssociatedCustomerFragment target, View source) {
    this.target = target;

    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
    target.tvArrangement = Utils.findRequiredViewAsType(source, R.id.tv_arrangement, "field 'tvArrangement'", TextView.class);
    target.tvNature = Utils.findRequiredViewAsType(source, R.id.tv_nature, "field 'tvNature'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_leve, "field 'tvLevel'", TextView.class);
    target.tvCustomerSource = Utils.findRequiredViewAsType(source, R.id.tv_customer_source, "field 'tvCustomerSource'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    // this.target is copied to a local and set to null before the fields are cleared, so a second
    // unbind call fails with IllegalStateException.
    AssociatedCustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerName = null;
    target.tvDepartmentName = null;
    target.tvArrangement = null;
    target.tvNature = null;
    target.tvLevel = null;
    target.tvCustomerSource = null;
    target.tvRegion = null;
    target.tvAddress = null;
    target.tvRemark = null;
  }
}
