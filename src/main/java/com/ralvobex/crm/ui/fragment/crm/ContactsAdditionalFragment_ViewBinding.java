/*
 * Looks up the fragment's five text views by id under the given root view and stores them in its
 * fields. unbind sets those fields back to null. No click listeners are attached, so nothing else
 * needs releasing.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class ContactsAdditionalFragment_ViewBinding implements Unbinder {
    private ContactsAdditionalFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view is not a TextView, so the
     * layout passed in must contain all five.
     */
    public ContactsAdditionalFragment_ViewBinding(ContactsAdditionalFragment target, View source) {
        this.target = target;

        target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tvFax'", TextView.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsAdditionalFragment target = this.target;
        // A binding can be cleared only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTelephone = null;
        target.tvEmail = null;
        target.tvFax = null;
        target.tvQq = null;
        target.tvRemarks = null;
    }
}
