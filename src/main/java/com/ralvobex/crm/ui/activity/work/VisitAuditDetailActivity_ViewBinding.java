/*
 * Puts the views of a visit audit detail screen into fields of the target activity, sends clicks
 * on four text views to the activity's single onViewClicked handler, and undoes all of it in
 * unbind. The one-argument constructor searches the activity window's decor view, and the other
 * constructor accepts any root view. Every lookup is required, so a missing view or a view of the
 * wrong class fails during construction. unbind may run only once, because it clears the target
 * reference first and throws on any later call.
 */
package com.ralvobex.crm.ui.activity.work;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.widget.MyToolbar;

public class VisitAuditDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled in. unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private VisitAuditDetailActivity target;

    /**
     * These fields hold the views that received click listeners, so unbind can remove those
     * listeners again. Each is set once in the constructor and cleared in unbind.
     */
    private View view7f0a045e;
    private View view7f0a046d;
    private View view7f0a0400;
    private View view7f0a042c;

    public VisitAuditDetailActivity_ViewBinding(VisitAuditDetailActivity target) {
        // The decor view is used as the root, so the activity's layout must already be set when
        // this runs, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public VisitAuditDetailActivity_ViewBinding(final VisitAuditDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws if source has no view with this id or the view is not of the
        // given class. The quoted field text is used only in that error message.
        target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'mNestedScrollView'", NestedScrollView.class);
        target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
        target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tvAuditStatus'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
        target.tvVisitMethod = Utils.findRequiredViewAsType(source, R.id.tv_visit_method, "field 'tvVisitMethod'", TextView.class);
        target.llMobaiCustomer = Utils.findRequiredViewAsType(source, R.id.ll_mobai_customer, "field 'llMobaiCustomer'", LinearLayout.class);
        target.tvMobaiName = Utils.findRequiredViewAsType(source, R.id.tv_mobai_name, "field 'tvMobaiName'", TextView.class);
        target.tvVisitContent = Utils.findRequiredViewAsType(source, R.id.tv_visit_content, "field 'tvVisitContent'", TextView.class);
        target.llCollaborator = Utils.findRequiredViewAsType(source, R.id.ll_collaborator, "field 'llCollaborator'", LinearLayout.class);
        target.rcvCollaboratorItems = Utils.findRequiredViewAsType(source, R.id.rcv_collaborator_items, "field 'rcvCollaboratorItems'", RecyclerView.class);
        target.llAuditor = Utils.findRequiredViewAsType(source, R.id.ll_auditor, "field 'llAuditor'", LinearLayout.class);
        target.rcvAuditorItems = Utils.findRequiredViewAsType(source, R.id.rcv_auditor_items, "field 'rcvAuditorItems'", RecyclerView.class);
        target.llCopies = Utils.findRequiredViewAsType(source, R.id.ll_copies, "field 'llCopies'", LinearLayout.class);
        target.rcvCopiesItems = Utils.findRequiredViewAsType(source, R.id.rcv_copies_items, "field 'rcvCopiesItems'", RecyclerView.class);
        target.llWithdrawUpdate = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_update, "field 'llWithdrawUpdate'", LinearLayout.class);
        // Each clickable view is first fetched as a plain View, so the same reference can be cast
        // into its field and also kept for removing its listener later.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        view7f0a046d = view;
        // The debouncing listener makes rapid repeated taps call onViewClicked once. The activity
        // tells the four buttons apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_mobai, "field 'tvUpdateMobai' and method 'onViewClicked'");
        target.tvUpdateMobai = Utils.castView(view, R.id.tv_update_mobai, "field 'tvUpdateMobai'", TextView.class);
        view7f0a045e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.llPassReject = Utils.findRequiredViewAsType(source, R.id.ll_pass_reject, "field 'llPassReject'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'onViewClicked'");
        target.tvReject = Utils.castView(view, R.id.tv_reject, "field 'tvReject'", TextView.class);
        view7f0a042c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
        target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
        view7f0a0400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The remaining lookups are plain field bindings with no listener attached.
        target.rcvCommentItems = Utils.findRequiredViewAsType(source, R.id.rcv_comment_items, "field 'rcvCommentItems'", RecyclerView.class);
        target.tvRelationTitle = Utils.findRequiredViewAsType(source, R.id.tv_relation_title, "field 'tvRelationTitle'", TextView.class);
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied into a local before the field is cleared, so the rest of this
        // method can still reach the activity.
        VisitAuditDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before anything else means any later unbind call hits the exception
        // above.
        this.target = null;

        // Nulling every field means the activity no longer holds references to these views after
        // unbinding.
        target.mMyToolbar = null;
        target.mNestedScrollView = null;
        target.rivAvatar = null;
        target.tvAvatar = null;
        target.tvUserName = null;
        target.tvAuditStatus = null;
        target.tvCreateTime = null;
        target.tvVisitTime = null;
        target.tvVisitMethod = null;
        target.llMobaiCustomer = null;
        target.tvMobaiName = null;
        target.tvVisitContent = null;
        target.llCollaborator = null;
        target.rcvCollaboratorItems = null;
        target.llAuditor = null;
        target.rcvAuditorItems = null;
        target.llCopies = null;
        target.rcvCopiesItems = null;
        target.llWithdrawUpdate = null;
        target.tvWithdraw = null;
        target.tvUpdateMobai = null;
        target.llPassReject = null;
        target.tvReject = null;
        target.tvPass = null;
        target.rcvCommentItems = null;
        target.tvRelationTitle = null;
        target.rcvItems = null;

        // Every listener captures the activity, so each one is detached. This stops the views from
        // calling onViewClicked after unbind.
        view7f0a046d.setOnClickListener(null);
        view7f0a046d = null;
        view7f0a045e.setOnClickListener(null);
        view7f0a045e = null;
        view7f0a042c.setOnClickListener(null);
        view7f0a042c = null;
        view7f0a0400.setOnClickListener(null);
        view7f0a0400 = null;
    }
}
