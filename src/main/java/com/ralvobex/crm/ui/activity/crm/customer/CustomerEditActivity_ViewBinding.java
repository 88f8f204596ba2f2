/*
 * Binds the customer edit form of a CustomerEditActivity, covering customer details, contact
 * details and address, and routes clicks on seven views to the single target.onViewClicked. Those
 * seven are the nature, arrangement, level and sex rows, the region row, and the cancel and save
 * buttons. Each is cast into its activity field and also stored here, so unbind() can detach its
 * listener. unbind() clears all 26 activity fields, then the seven listeners, and throws if called
 * again.
 */
package com.ralvobex.crm.ui.activity.crm.customer;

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

public class CustomerEditActivity_ViewBinding implements Unbinder {
    private CustomerEditActivity target;

    /**
     * One slot per clickable view, in the order the constructor binds them; unbind() dereferences
     * each without a check, so all must have been set by a completed constructor.
     */
    private View viewRlCustomerNature;
    private View viewRlCustomerArrangement;
    private View viewRlCustomerLevel;
    private View viewRlSex;
    private View viewLlRegion;
    private View viewTvCancel;
    private View viewTvSave;

    /**
     * Convenience form rooted at the decor view; call it only after the activity's layout is set,
     * or the first lookup throws.
     */
    public CustomerEditActivity_ViewBinding(CustomerEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomerEditActivity_ViewBinding(final CustomerEditActivity target, View source) {
        this.target = target;

        View view;
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
        // Customer name and department name are bound as EditText; a different widget type under
        // either ID fails the cast with IllegalStateException.
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", EditText.class);
        target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", EditText.class);
        // The row and its label are separate views: the RelativeLayout receives the click, and
        // tv_customer_nature, bound next, is a TextView field of its own.
        view = Utils.findRequiredView(source, R.id.rl_customer_nature, "field 'rlCustomerNature' and method 'onViewClicked'");
        target.rlCustomerNature = Utils.castView(view, R.id.rl_customer_nature, "field 'rlCustomerNature'", RelativeLayout.class);
        viewRlCustomerNature = view;
        // The debounce suppresses a second click that arrives before the main thread re-enables
        // listeners, so quick repeated taps on the row call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCustomerNature = Utils.findRequiredViewAsType(source, R.id.tv_customer_nature, "field 'tvCustomerNature'", TextView.class);
        // The arrangement and level rows follow the same steps as the nature row: find, cast to
        // RelativeLayout, keep the view, attach the shared handler.
        view = Utils.findRequiredView(source, R.id.rl_customer_arrangement, "field 'rlCustomerArrangement' and method 'onViewClicked'");
        target.rlCustomerArrangement = Utils.castView(view, R.id.rl_customer_arrangement, "field 'rlCustomerArrangement'", RelativeLayout.class);
        viewRlCustomerArrangement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCustomerArrangement = Utils.findRequiredViewAsType(source, R.id.tv_customer_arrangement, "field 'tvCustomerArrangement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_customer_level, "field 'rlCustomerLevel' and method 'onViewClicked'");
        target.rlCustomerLevel = Utils.castView(view, R.id.rl_customer_level, "field 'rlCustomerLevel'", RelativeLayout.class);
        viewRlCustomerLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCustomerLevel = Utils.findRequiredViewAsType(source, R.id.tv_customer_level, "field 'tvCustomerLevel'", TextView.class);
        // Apart from rl_sex and tv_sex, the views from here to tv_contacts_remark are EditText
        // inputs without listeners, so unbind() only nulls them.
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", EditText.class);
        target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", EditText.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", EditText.class);
        // Lookup order does not change the result; it only decides which fields are already set if
        // a later missing ID aborts the constructor.
        view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
        target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        viewRlSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", EditText.class);
        target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", EditText.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", EditText.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", EditText.class);
        target.tvFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tvFax'", EditText.class);
        target.tvContactsRemark = Utils.findRequiredViewAsType(source, R.id.tv_contacts_remark, "field 'tvContactsRemark'", EditText.class);
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
        // The region row is the only LinearLayout among the clickable rows here; its tv_region
        // label is bound just before it.
        view = Utils.findRequiredView(source, R.id.ll_region, "field 'llRegion' and method 'onViewClicked'");
        target.llRegion = Utils.castView(view, R.id.ll_region, "field 'llRegion'", LinearLayout.class);
        viewLlRegion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Address detail and customer remark are EditText inputs with no listener.
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", EditText.class);
        target.tvCustomerRemark = Utils.findRequiredViewAsType(source, R.id.tv_customer_remark, "field 'tvCustomerRemark'", EditText.class);
        // Cancel and save share onViewClicked with the rows, so the handler must tell them apart
        // by the view it receives.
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
        CustomerEditActivity target = this.target;
        // target is read into a local and this.target cleared first, so a repeated call throws
        // here and the rest of the method runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's view references; any later use of these fields in the
        // activity sees null.
        target.myToolbar = null;
        target.tvCustomerName = null;
        target.tvDepartmentName = null;
        target.rlCustomerNature = null;
        target.tvCustomerNature = null;
        target.rlCustomerArrangement = null;
        target.tvCustomerArrangement = null;
        target.rlCustomerLevel = null;
        target.tvCustomerLevel = null;
        target.tvSource = null;
        target.tvContactsName = null;
        target.tvMobile = null;
        target.rlSex = null;
        target.tvSex = null;
        target.tvPost = null;
        target.tvTelephone = null;
        target.tvEmail = null;
        target.tvQq = null;
        target.tvFax = null;
        target.tvContactsRemark = null;
        target.tvRegion = null;
        target.llRegion = null;
        target.tvAddressDetail = null;
        target.tvCustomerRemark = null;
        target.tvCancel = null;
        target.tvSave = null;

        // Each clickable view is detached and then forgotten; the anonymous listener captured the
        // activity, so leaving it attached keeps the activity reachable from the view.
        viewRlCustomerNature.setOnClickListener(null);
        viewRlCustomerNature = null;
        viewRlCustomerArrangement.setOnClickListener(null);
        viewRlCustomerArrangement = null;
        viewRlCustomerLevel.setOnClickListener(null);
        viewRlCustomerLevel = null;
        viewRlSex.setOnClickListener(null);
        viewRlSex = null;
        viewLlRegion.setOnClickListener(null);
        viewLlRegion = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
