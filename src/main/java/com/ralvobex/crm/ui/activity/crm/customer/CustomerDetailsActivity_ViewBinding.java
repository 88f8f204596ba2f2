/*
 * Connects the header text views, toolbar, tab strip and pager of the customer detail layout to
 * the fields of a CustomerDetailsActivity, then clears them. The constructor finds each view by id
 * inside a source view, and a required lookup fails at once, naming the field, if a view is
 * missing or has the wrong type. unbind() nulls the same fields and throws if it is called a
 * second time.
 */
package com.ralvobex.crm.ui.activity.crm.customer;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.ui.widget.PagerSlidingTabStrip;

public class CustomerDetailsActivity_ViewBinding implements Unbinder {
  private CustomerDetailsActivity target;

  public CustomerDetailsActivity_ViewBinding(CustomerDetailsActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerDetailsActivity_ViewBinding(CustomerDetailsActivity target, View source) {
    this.target = target;

    target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerDepartment = Utils.findRequiredViewAsType(source, R.id.tv_customer_department, "field 'tvCustomerDepartment'", TextView.class);
    target.tvCustomerArrangement = Utils.findRequiredViewAsType(source, R.id.tv_customer_arrangement, "field 'tvCustomerArrangement'", TextView.class);
    target.tvCustomerNature = Utils.findRequiredViewAsType(source, R.id.tv_customer_nature, "field 'tvCustomerNature'", TextView.class);
    target.tvCustomerLevel = Utils.findRequiredViewAsType(source, R.id.tv_customer_level, "field 'tvCustomerLevel'", TextView.class);
    target.tvCustomerSource = Utils.findRequiredViewAsType(source, R.id.tv_customer_source, "field 'tvCustomerSource'", TextView.class);
    target.clientSliding = Utils.findRequiredViewAsType(source, R.id.client_sliding, "field 'clientSliding'", PagerSlidingTabStrip.class);
    // The pager and tab strip must be bound before the activity's initData sets the adapter on
    // them.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CustomerDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, which marks this binding as spent.
    this.target = null;

    target.mMyToolbar = null;
    target.tvCustomerName = null;
    target.tvCustomerDepartment = null;
    target.tvCustomerArrangement = null;
    target.tvCustomerNature = null;
    target.tvCustomerLevel = null;
    target.tvCustomerSource = null;
    target.clientSliding = null;
    target.viewPager = null;
  }
}
