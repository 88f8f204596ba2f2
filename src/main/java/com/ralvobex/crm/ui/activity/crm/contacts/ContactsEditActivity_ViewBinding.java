/*
 * Binds the contact edit form of a ContactsEditActivity: a toolbar, text inputs and labels, plus
 * five clickable views (sex row, project role row, related customer row, cancel and save) that all
 * forward to target.onViewClicked. Each clickable view is fetched once, cast into its activity
 * field and also kept in a private field, so unbind() can remove its listener. unbind() nulls
 * every activity field, then clears the five listeners, and may run only once per instance.
 */
package com.ralvobex.crm.ui.activity.crm.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class ContactsEditActivity_ViewBinding implements Unbinder {
    private ContactsEditActivity target;

    /**
     * These five fields mirror the views given click listeners in the constructor; each is nulled
     * only after its listener is removed in unbind().
     */
    private View viewRlSex;
    private View viewLlProjectRole;
    private View viewLlRelationCustomer;
    private View viewTvCancel;
    private View viewTvSave;

    /**
     * Binding against the decor view means setContentView must already have run; a missing ID
     * throws IllegalStateException quoting the field description.
     */
    public ContactsEditActivity_ViewBinding(ContactsEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactsEditActivity_ViewBinding(final ContactsEditActivity target, View source) {
        this.target = target;

        View view;
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        // The declared class must match the layout widget: if the layout holds a different widget
        // type than EditText under this ID, the lookup throws IllegalStateException.
        target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", EditText.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", EditText.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        // One lookup serves both the field and the listener; the description names both, so a
        // missing view reports which binding failed.
        view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
        // castView throws IllegalStateException if the view found under rl_sex is not a
        // RelativeLayout.
        target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        viewRlSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five handlers call the same method, so the passed view p0 is the only thing
                // that tells the clicks apart.
                target.onViewClicked(p0);
            }
        });
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", EditText.class);
        target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", EditText.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", EditText.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", EditText.class);
        target.tvFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tvFax'", EditText.class);
        target.tvProjectRole = Utils.findRequiredViewAsType(source, R.id.tv_project_role, "field 'tvProjectRole'", TextView.class);
        // Same pattern as the sex row, but cast to LinearLayout; changing the row's layout type
        // requires changing this class argument and the activity field together.
        view = Utils.findRequiredView(source, R.id.ll_project_role, "field 'llProjectRole' and method 'onViewClicked'");
        target.llProjectRole = Utils.castView(view, R.id.ll_project_role, "field 'llProjectRole'", LinearLayout.class);
        viewLlProjectRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContactsRemark = Utils.findRequiredViewAsType(source, R.id.tv_contacts_remark, "field 'tvContactsRemark'", EditText.class);
        target.tvRelationCustomer = Utils.findRequiredViewAsType(source, R.id.tv_relation_customer, "field 'tvRelationCustomer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_relation_customer, "field 'llRelationCustomer' and method 'onViewClicked'");
        target.llRelationCustomer = Utils.castView(view, R.id.ll_relation_customer, "field 'llRelationCustomer'", LinearLayout.class);
        viewLlRelationCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cancel and save are bound last; if either ID is missing, the three listeners above are
        // already attached when the exception escapes.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ContactsEditActivity target = this.target;
        // Nulling this.target before clearing the fields makes a second call throw here instead of
        // touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
        target.tvContactsName = null;
        target.tvMobile = null;
        target.tvSex = null;
        target.rlSex = null;
        target.tvPost = null;
        target.tvTelephone = null;
        target.tvEmail = null;
        target.tvQq = null;
        target.tvFax = null;
        target.tvProjectRole = null;
        target.llProjectRole = null;
        target.tvContactsRemark = null;
        target.tvRelationCustomer = null;
        target.llRelationCustomer = null;
        target.tvCancel = null;
        target.tvSave = null;

        // Removing each listener releases the anonymous DebouncingOnClickListener that holds
        // target; otherwise each view would still reference the activity after unbind.
        viewRlSex.setOnClickListener(null);
        viewRlSex = null;
        viewLlProjectRole.setOnClickListener(null);
        viewLlProjectRole = null;
        viewLlRelationCustomer.setOnClickListener(null);
        viewLlRelationCustomer = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
