/*
 * Attaches an AskForLeaveFragment's form fields to the views in its layout and routes clicks on
 * seven of those views to the fragment's single onClick method. Ten views are stored only as
 * fragment fields. iv_show_picture is both stored and clickable, and the other six clickable views
 * are kept only here, in private fields. Every click listener passes the clicked view through, so
 * onClick has to tell the views apart, for example by id. unbind reverses all of this: it nulls
 * the fragment's fields, detaches each listener and drops the held views, and it may run only once
 * per binding.
 */
package com.ralvobex.crm.ui.fragment.crm.attendance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.ralvobex.crm.widget.MyEditText;

public class AskForLeaveFragment_ViewBinding implements Unbinder {
  private AskForLeaveFragment target;

  /**
   * Click targets are held here so that unbind can remove their listeners; the six other than
   * iv_show_picture are not fields of the fragment.
   */
  private View ivShowPictureView;

  private View llLeaveTypeView;

  private View llStartTimeView;

  private View llEndTimeView;

  private View ivTakePictureView;

  private View rlAuditorsView;

  private View tvCommitView;

  @UiThread
  public AskForLeaveFragment_ViewBinding(final AskForLeaveFragment target, View source) {
    this.target = target;

    // A single local is reused for each clickable view; each one is copied into its own field
    // before the next lookup replaces it.
    View view;
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.etDuration = Utils.findRequiredViewAsType(source, R.id.et_duration, "field 'etDuration'", MyEditText.class);
    target.etReasonForleave = Utils.findRequiredViewAsType(source, R.id.et_Reason_forleave, "field 'etReasonForleave'", EditText.class);
    // The lookup description names both the field and the method, so a missing view reports both
    // uses in the error.
    view = Utils.findRequiredView(source, R.id.iv_show_picture, "field 'ivShowPicture' and method 'onClick'");
    // castView checks that the view found by id is an ImageView before it is stored in the
    // fragment.
    target.ivShowPicture = Utils.castView(view, R.id.iv_show_picture, "field 'ivShowPicture'", ImageView.class);
    ivShowPictureView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick receives the tapped view for the picture preview, leave type, start
        // time, end time, take picture, auditors and commit.
        target.onClick(p0);
      }
    });
    target.tvAuditNum = Utils.findRequiredViewAsType(source, R.id.tv_audit_num, "field 'tvAuditNum'", TextView.class);
    target.rcvAuditItems = Utils.findRequiredViewAsType(source, R.id.rcv_audit_items, "field 'rcvAuditItems'", RecyclerView.class);
    target.tvSenderNum = Utils.findRequiredViewAsType(source, R.id.tv_sender_num, "field 'tvSenderNum'", TextView.class);
    target.rcvSenderItems = Utils.findRequiredViewAsType(source, R.id.rcv_sender_items, "field 'rcvSenderItems'", RecyclerView.class);
    // This view is found only to attach the click handler; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ll_leave_type, "method 'onClick'");
    llLeaveTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_picture, "method 'onClick'");
    ivTakePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auditors, "method 'onClick'");
    rlAuditorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit button goes through the same debounced onClick as the other controls.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskForLeaveFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the ten views bound as fields are cleared on the fragment; the six click-only views
    // never became fragment fields.
    target.tvLeaveType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etDuration = null;
    target.etReasonForleave = null;
    target.ivShowPicture = null;
    target.tvAuditNum = null;
    target.rcvAuditItems = null;
    target.tvSenderNum = null;
    target.rcvSenderItems = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped;
    // this stops a view from keeping the fragment reachable after unbinding.
    ivShowPictureView.setOnClickListener(null);
    ivShowPictureView = null;
    llLeaveTypeView.setOnClickListener(null);
    llLeaveTypeView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    ivTakePictureView.setOnClickListener(null);
    ivTakePictureView = null;
    rlAuditorsView.setOnClickListener(null);
    rlAuditorsView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
