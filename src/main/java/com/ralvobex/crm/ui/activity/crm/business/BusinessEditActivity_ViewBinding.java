/*
 * Binds the business edit screen's views to fields of BusinessEditActivity and sends clicks on
 * eight views to its one onViewClicked handler. The constructor looks up every view under a root
 * view, so a missing id or a view of the wrong class fails at once rather than later. The eight
 * clickable views are also kept here, so unbind can detach their listeners, including views that
 * have no field on the activity. unbind clears the activity's fields and listeners and may run
 * only once; the activity must not touch the bound fields afterwards.
 */
package com.ralvobex.crm.ui.activity.crm.business;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class BusinessEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private BusinessEditActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the row views such as
   * rlTypeNameView have no field on the activity, so these are their only references.
   */
  private View cancelView;

  private View saveView;

  private View rlTypeNameView;

  private View rlBusinessStatusView;

  private View llRelationCustomerView;

  private View llDealDateView;

  private View llProjectTypeView;

  private View llTeamMemberView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set;
   * otherwise the required lookups below throw.
   */
  public BusinessEditActivity_ViewBinding(BusinessEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it.
   */
  public BusinessEditActivity_ViewBinding(final BusinessEditActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup so the same View object gets the field, the kept reference
    // and the listener.
    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view is not the
    // given class; the quoted text names the field in that message.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", EditText.class);
    target.tvPredictMoney = Utils.findRequiredViewAsType(source, R.id.tv_predict_money, "field 'tvPredictMoney'", EditText.class);
    target.tvProportionMoney = Utils.findRequiredViewAsType(source, R.id.tv_proportion_money, "field 'tvProportionMoney'", EditText.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvBusinessStatus = Utils.findRequiredViewAsType(source, R.id.tv_business_status, "field 'tvBusinessStatus'", TextView.class);
    target.tvDealDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_date, "field 'tvDealDate'", TextView.class);
    target.tvResRemark = Utils.findRequiredViewAsType(source, R.id.tv_res_remark, "field 'tvResRemark'", EditText.class);
    target.tvDifRemark = Utils.findRequiredViewAsType(source, R.id.tv_dif_remark, "field 'tvDifRemark'", EditText.class);
    target.tvNeedRemark = Utils.findRequiredViewAsType(source, R.id.tv_need_remark, "field 'tvNeedRemark'", EditText.class);
    target.tvPlanRemark = Utils.findRequiredViewAsType(source, R.id.tv_plan_remark, "field 'tvPlanRemark'", EditText.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", EditText.class);
    target.tvRelationCustomer = Utils.findRequiredViewAsType(source, R.id.tv_relation_customer, "field 'tvRelationCustomer'", TextView.class);
    target.tvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'tvProjectType'", TextView.class);
    target.tvTeamMember = Utils.findRequiredViewAsType(source, R.id.tv_team_member, "field 'tvTeamMember'", TextView.class);
    // tv_cancel needs both a field and a click handler, so it is found untyped first and then
    // cast, keeping the same instance for the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so the handler must
        // branch on that view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row bound only for clicks; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.rl_type_name, "method 'onViewClicked'");
    rlTypeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_status, "method 'onViewClicked'");
    rlBusinessStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_relation_customer, "method 'onViewClicked'");
    llRelationCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Deal date row; its text lives in tvDealDate, bound above.
    view = Utils.findRequiredView(source, R.id.ll_deal_date, "method 'onViewClicked'");
    llDealDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project_type, "method 'onViewClicked'");
    llProjectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable view; adding another one also needs a kept field here and a matching line in
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_team_member, "method 'onViewClicked'");
    llTeamMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy lets the fields be nulled after this.target is cleared.
    BusinessEditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.myToolbar = null;
    target.tvBusinessName = null;
    target.tvPredictMoney = null;
    target.tvProportionMoney = null;
    target.tvTypeName = null;
    target.tvBusinessStatus = null;
    target.tvDealDate = null;
    target.tvResRemark = null;
    target.tvDifRemark = null;
    target.tvNeedRemark = null;
    target.tvPlanRemark = null;
    target.tvRemark = null;
    target.tvRelationCustomer = null;
    target.tvProjectType = null;
    target.tvTeamMember = null;
    target.tvCancel = null;
    target.tvSave = null;

    // Listeners are removed because each one captures the activity; leaving them would keep it
    // reachable from its views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    rlTypeNameView.setOnClickListener(null);
    rlTypeNameView = null;
    rlBusinessStatusView.setOnClickListener(null);
    rlBusinessStatusView = null;
    llRelationCustomerView.setOnClickListener(null);
    llRelationCustomerView = null;
    llDealDateView.setOnClickListener(null);
    llDealDateView = null;
    llProjectTypeView.setOnClickListener(null);
    llProjectTypeView = null;
    llTeamMemberView.setOnClickListener(null);
    llTeamMemberView = null;
  }
}
