/*
 * Stores the fragment's three text views, found by id under the given root view, in its fields.
 * unbind sets them back to null, and a binding can be unbound only once.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class CustomerAdditionalFragment_ViewBinding implements Unbinder {
    private CustomerAdditionalFragment target;

    /**
     * Each lookup throws when its id is missing from source or the view is not a TextView.
     */
    public CustomerAdditionalFragment_ViewBinding(CustomerAdditionalFragment target, View source) {
        this.target = target;

        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerAdditionalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRegion = null;
        target.tvAddress = null;
        target.tvRemark = null;
    }
}
