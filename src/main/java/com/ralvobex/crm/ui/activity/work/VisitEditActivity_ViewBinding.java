/*
 * Binds the visit-editing screen's views to the fields of a VisitEditActivity and routes clicks
 * from thirteen of them to its onViewClicked method. The constructor finds each view by id under a
 * root view, casts it, and stores it in the activity. For clickable views it also keeps the view
 * in a local field and attaches a debouncing listener. unbind() reverses this: it nulls the
 * activity's fields and detaches each stored listener, so the activity and its view tree are no
 * longer held through these objects.
 */
package com.ralvobex.crm.ui.activity.work;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

/**
 * An Unbinder owned by the activity; its lifetime runs from construction until one unbind() call.
 */
public class VisitEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null on unbind, which is how a second unbind call is
   * detected.
   */
  private VisitEditActivity target;

  /**
   * The click-bound views are kept here, not read back from the activity, so unbind can still
   * reach them after it has nulled the activity's fields.
   */
  private View draftView;

  private View submitView;

  private View punchView;

  private View visitMethodView;

  private View relationNameView;

  private View relaCustomerView;

  private View relaContractsView;

  private View relaBusinessView;

  private View beginTimeView;

  private View endTimeView;

  private View collaboratorsContainerView;

  private View copiesContainerView;

  /**
   * This is the only reference to the receiver container, because the activity has no field for
   * it; only its click is bound.
   */
  private View receiverContainerView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the first required lookup throws.
   */
  public VisitEditActivity_ViewBinding(VisitEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id in this method must exist under source with a compatible type. Bindings are made one
   * by one, so a failure part way leaves the earlier fields set and the later ones unset.
   */
  public VisitEditActivity_ViewBinding(final VisitEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException carrying the quoted field description
    // when the id is missing or the view is not a MyToolbar.
    target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
    target.rgTypes = Utils.findRequiredViewAsType(source, R.id.rg_types, "field 'rgTypes'", RadioGroup.class);
    target.llMobaiName = Utils.findRequiredViewAsType(source, R.id.ll_mobai_name, "field 'llMobaiName'", LinearLayout.class);
    target.etMobaiCustomer = Utils.findRequiredViewAsType(source, R.id.et_mobai_customer, "field 'etMobaiCustomer'", EditText.class);
    target.etVisitContent = Utils.findRequiredViewAsType(source, R.id.et_visit_content, "field 'etVisitContent'", EditText.class);
    target.etIssue = Utils.findRequiredViewAsType(source, R.id.et_issue, "field 'etIssue'", EditText.class);
    // Views that need both a field and a click handler are found once, then cast separately, so
    // the same instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_draft, "field 'tvDraft' and method 'onViewClicked'");
    target.tvDraft = Utils.castView(view, R.id.tv_draft, "field 'tvDraft'", TextView.class);
    // Kept so unbind can remove this listener later.
    draftView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its main-thread
    // re-enable has run. That flag is shared by every such listener, so a quick double tap, even
    // across two bound views, reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards the clicked view itself, so onViewClicked must
        // tell the thirteen sources apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_punch, "field 'tvPunch' and method 'onViewClicked'");
    target.tvPunch = Utils.castView(view, R.id.tv_punch, "field 'tvPunch'", TextView.class);
    punchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings such as this one take no listener and so leave nothing for unbind to
    // detach beyond the null assignment.
    target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'mNestedScrollView'", NestedScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llVisitMethod = Utils.findRequiredViewAsType(source, R.id.ll_visit_method, "field 'llVisitMethod'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_visit_method, "field 'tvVisitMethod' and method 'onViewClicked'");
    target.tvVisitMethod = Utils.castView(view, R.id.tv_visit_method, "field 'tvVisitMethod'", TextView.class);
    visitMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The relation name is a TextView whose tap goes to the same handler as the draft, submit and
    // punch actions.
    view = Utils.findRequiredView(source, R.id.tv_relation_name, "field 'tvRelationName' and method 'onViewClicked'");
    target.tvRelationName = Utils.castView(view, R.id.tv_relation_name, "field 'tvRelationName'", TextView.class);
    relationNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The business container itself is not clickable; only the three relation TextViews found next
    // are.
    target.llAssociatedBusiness = Utils.findRequiredViewAsType(source, R.id.ll_associated_business, "field 'llAssociatedBusiness'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_relation_customer, "field 'tvRelaCustomer' and method 'onViewClicked'");
    target.tvRelaCustomer = Utils.castView(view, R.id.tv_relation_customer, "field 'tvRelaCustomer'", TextView.class);
    relaCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relation_contracts, "field 'tvRelaContracts' and method 'onViewClicked'");
    target.tvRelaContracts = Utils.castView(view, R.id.tv_relation_contracts, "field 'tvRelaContracts'", TextView.class);
    relaContractsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relation_business, "field 'tvRelaBusiness' and method 'onViewClicked'");
    target.tvRelaBusiness = Utils.castView(view, R.id.tv_relation_business, "field 'tvRelaBusiness'", TextView.class);
    relaBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVisitingTime = Utils.findRequiredViewAsType(source, R.id.ll_visiting_time, "field 'llVisitingTime'", LinearLayout.class);
    // The begin and end time views are bound separately, each to its own stored view field and
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'onViewClicked'");
    target.tvBeginTime = Utils.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAssociatedAudit = Utils.findRequiredViewAsType(source, R.id.ll_associated_audit, "field 'llAssociatedAudit'", LinearLayout.class);
    target.llPunchContainer = Utils.findRequiredViewAsType(source, R.id.ll_punch_container, "field 'llPunchContainer'", LinearLayout.class);
    // Here the LinearLayout container is the click target rather than a child TextView, so taps
    // anywhere in the row reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_collaborators_container, "field 'llCollaboratorsContainer' and method 'onViewClicked'");
    target.llCollaboratorsContainer = Utils.castView(view, R.id.ll_collaborators_container, "field 'llCollaboratorsContainer'", LinearLayout.class);
    collaboratorsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The collaborators text is bound without a listener; clicks on it are expected to fall
    // through to the clickable container above.
    target.tvCollaborators = Utils.findRequiredViewAsType(source, R.id.tv_collaborators, "field 'tvCollaborators'", TextView.class);
    target.rbJournal = Utils.findRequiredViewAsType(source, R.id.rb_journal, "field 'rbJournal'", RadioButton.class);
    target.rbAudit = Utils.findRequiredViewAsType(source, R.id.rb_audit, "field 'rbAudit'", RadioButton.class);
    target.tvReceivers = Utils.findRequiredViewAsType(source, R.id.tv_receivers, "field 'tvReceivers'", TextView.class);
    target.rcvCollaboratorItems = Utils.findRequiredViewAsType(source, R.id.rcv_collaborator_items, "field 'rcvCollaboratorItems'", RecyclerView.class);
    target.rcvReceiverItems = Utils.findRequiredViewAsType(source, R.id.rcv_receiver_items, "field 'rcvReceiverItems'", RecyclerView.class);
    // Same pattern as the collaborators row: the copies container takes the click, and its list
    // and text are bound plainly below.
    view = Utils.findRequiredView(source, R.id.ll_copies_container, "field 'llCopiesContainer' and method 'onViewClicked'");
    target.llCopiesContainer = Utils.castView(view, R.id.ll_copies_container, "field 'llCopiesContainer'", LinearLayout.class);
    copiesContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvCopiesItems = Utils.findRequiredViewAsType(source, R.id.rcv_copies_items, "field 'rcvCopiesItems'", RecyclerView.class);
    target.tvCopies = Utils.findRequiredViewAsType(source, R.id.tv_copies, "field 'tvCopies'", TextView.class);
    // Only the click is bound. The description mentions just the method because no field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.ll_receiver_container, "method 'onViewClicked'");
    receiverContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once, after the activity no longer needs its views.
   */
  @Override
  public void unbind() {
    VisitEditActivity target = this.target;
    // A second call finds target already null and throws instead of touching the cleared fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any re-entrant or later call fails the check above.
    this.target = null;

    // Nulling each bound field lets the view tree be released even while the activity object lives
    // on.
    target.mMyToolbar = null;
    target.rgTypes = null;
    target.llMobaiName = null;
    target.etMobaiCustomer = null;
    target.etVisitContent = null;
    target.etIssue = null;
    target.tvDraft = null;
    target.tvSubmit = null;
    target.tvPunch = null;
    target.rcvItems = null;
    target.mNestedScrollView = null;
    target.llContent = null;
    target.llVisitMethod = null;
    target.tvVisitMethod = null;
    target.tvRelationName = null;
    target.llAssociatedBusiness = null;
    target.tvRelaCustomer = null;
    target.tvRelaContracts = null;
    target.tvRelaBusiness = null;
    target.llVisitingTime = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.llAssociatedAudit = null;
    target.llPunchContainer = null;
    target.llCollaboratorsContainer = null;
    target.tvCollaborators = null;
    target.rbJournal = null;
    target.rbAudit = null;
    target.tvReceivers = null;
    target.rcvCollaboratorItems = null;
    target.rcvReceiverItems = null;
    target.llCopiesContainer = null;
    target.rcvCopiesItems = null;
    target.tvCopies = null;

    // Removing the listeners drops the anonymous classes, which capture the activity, from the
    // views. The stored references are then nulled in turn.
    draftView.setOnClickListener(null);
    draftView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    punchView.setOnClickListener(null);
    punchView = null;
    visitMethodView.setOnClickListener(null);
    visitMethodView = null;
    relationNameView.setOnClickListener(null);
    relationNameView = null;
    relaCustomerView.setOnClickListener(null);
    relaCustomerView = null;
    relaContractsView.setOnClickListener(null);
    relaContractsView = null;
    relaBusinessView.setOnClickListener(null);
    relaBusinessView = null;
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    collaboratorsContainerView.setOnClickListener(null);
    collaboratorsContainerView = null;
    copiesContainerView.setOnClickListener(null);
    copiesContainerView = null;
    receiverContainerView.setOnClickListener(null);
    receiverContainerView = null;
  }
}
