/*
 * Binds AttendancePictureActivity's list and commit button by id. Clicks on the commit button and
 * on the take-picture view both go to the single OnClick(View) method, which receives the clicked
 * view and so can tell them apart. unbind clears the fields, then detaches both listeners using
 * the views this binding kept. Binding needs setContentView to have run, and unbind may be called
 * once.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class AttendancePictureActivity_ViewBinding implements Unbinder {
    private AttendancePictureActivity target;

    private View viewTvCommit;
    /**
     * The take-picture view has no field in the activity, so this reference is the only way unbind
     * can reach it to remove its listener.
     */
    private View viewIvTakePicture;

    public AttendancePictureActivity_ViewBinding(AttendancePictureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendancePictureActivity_ViewBinding(final AttendancePictureActivity target, View source) {
        this.target = target;

        View view;
        target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        viewTvCommit = view;
        // The debounced listener ignores a click while an earlier one is still being handled, so a
        // double tap commits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // A plain View lookup, so any view class with id iv_take_picture is accepted.
        view = Utils.findRequiredView(source, R.id.iv_take_picture, "method 'OnClick'");
        viewIvTakePicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so OnClick can branch on its id.
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AttendancePictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvItems = null;
        target.tvCommit = null;

        // Listeners are removed after the fields are nulled because the kept views still point at
        // them; this drops their reference to the activity.
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
        viewIvTakePicture.setOnClickListener(null);
        viewIvTakePicture = null;
    }
}
