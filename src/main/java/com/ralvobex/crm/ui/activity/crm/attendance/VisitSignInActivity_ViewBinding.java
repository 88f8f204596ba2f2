/*
 * Connects VisitSignInActivity to its layout. It looks up the required views from the given root,
 * or from the window's decor view, and stores them in the activity's fields. It gives the commit
 * view and the take-picture view debouncing click listeners that forward to the activity's
 * OnClick. unbind reverses all of this by clearing the fields and both listeners.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class VisitSignInActivity_ViewBinding implements Unbinder {
    private VisitSignInActivity target;

    private View tvCommitView;
    private View takePictureView;

    @UiThread
    public VisitSignInActivity_ViewBinding(VisitSignInActivity target) {
        // The decor view is the root of the whole window, so views anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisitSignInActivity_ViewBinding(final VisitSignInActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type, and the
        // message names the field.
        target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
        target.tvSignAddress = Utils.findRequiredViewAsType(source, R.id.tv_sign_address, "field 'tvSignAddress'", TextView.class);
        target.etRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'etRemarkContent'", EditText.class);
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
        // The commit view is both stored in a field and wired to OnClick, so it is looked up once
        // and then cast.
        View view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_take_picture, "method 'OnClick'");
        takePictureView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VisitSignInActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSignTime = null;
        target.tvSignAddress = null;
        target.etRemarkContent = null;
        target.rcvItems = null;
        target.tvCommit = null;

        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        takePictureView.setOnClickListener(null);
        takePictureView = null;
    }
}
