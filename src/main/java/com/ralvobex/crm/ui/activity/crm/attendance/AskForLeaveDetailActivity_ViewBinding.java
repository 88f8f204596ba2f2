/*
 * Connects AskForLeaveDetailActivity's view fields and click handler to its layout, and undoes
 * that on unbind. The constructor looks up each required view by id under a root view, casts it to
 * the field's type and stores it on the activity. The four clickable views also get a listener
 * that forwards to the activity's onClick and are kept in private fields. unbind nulls the
 * activity's fields, detaches those listeners and drops the activity reference, so it can succeed
 * only once.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AskForLeaveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AskForLeaveDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these four views.
   */
  private View ivShowPictureView;
  private View tvWithdrawView;
  private View tvRejectView;
  private View tvPassView;

  public AskForLeaveDetailActivity_ViewBinding(AskForLeaveDetailActivity target) {
    // Uses the activity window's decor view as the search root, so any id in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AskForLeaveDetailActivity_ViewBinding(final AskForLeaveDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the id is absent or the
    // view has another type, so a layout change that drops one of these ids breaks screen
    // creation.
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvLeaveType'", TextView.class);
    target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tvAuditStatus'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llApprovalOpinions = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinions, "field 'llApprovalOpinions'", LinearLayout.class);
    target.tvApprovalOpinions = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinions, "field 'tvApprovalOpinions'", TextView.class);
    target.rlPicture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
    // The description names both the field and onClick, so a missing-view error lists everything
    // that depends on this id.
    View view = Utils.findRequiredView(source, R.id.iv_show_picture, "field 'ivShowPicture' and method 'onClick'");
    target.ivShowPicture = Utils.castView(view, R.id.iv_show_picture, "field 'ivShowPicture'", ImageView.class);
    ivShowPictureView = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap does
    // not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAuditNum = Utils.findRequiredViewAsType(source, R.id.tv_audit_num, "field 'tvAuditNum'", TextView.class);
    target.rcvAuditItems = Utils.findRequiredViewAsType(source, R.id.rcv_audit_items, "field 'rcvAuditItems'", RecyclerView.class);
    target.tvSenderNum = Utils.findRequiredViewAsType(source, R.id.tv_sender_num, "field 'tvSenderNum'", TextView.class);
    target.rcvSenderItems = Utils.findRequiredViewAsType(source, R.id.rcv_sender_items, "field 'rcvSenderItems'", RecyclerView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    // Same pattern for the three footer buttons; all four views share onClick, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'onClick'");
    target.tvReject = Utils.castView(view, R.id.tv_reject, "field 'tvReject'", TextView.class);
    tvRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onClick'");
    target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
    tvPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AskForLeaveDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object is still
    // referenced.
    target.rivAvatar = null;
    target.tvAvatar = null;
    target.tvRealname = null;
    target.tvCreateTime = null;
    target.tvLeaveType = null;
    target.tvAuditStatus = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvDuration = null;
    target.tvReason = null;
    target.llApprovalOpinions = null;
    target.tvApprovalOpinions = null;
    target.rlPicture = null;
    target.ivShowPicture = null;
    target.tvAuditNum = null;
    target.rcvAuditItems = null;
    target.tvSenderNum = null;
    target.rcvSenderItems = null;
    target.llFooter = null;
    target.tvWithdraw = null;
    target.tvReject = null;
    target.tvPass = null;

    // The listeners are removed through the private references, because the activity's own fields
    // are already null at this point.
    ivShowPictureView.setOnClickListener(null);
    ivShowPictureView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    tvPassView.setOnClickListener(null);
    tvPassView = null;
  }
}
