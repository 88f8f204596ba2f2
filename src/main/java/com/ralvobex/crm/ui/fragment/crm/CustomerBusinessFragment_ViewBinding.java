/*
 * Looks up CustomerBusinessFragment's two views, rcvItems and msv, by id in the inflated source
 * view and assigns them to its fields. unbind clears them again. findRequiredViewAsType fails if a
 * view with that id is missing or has another type.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MultipleStatusView;

public class CustomerBusinessFragment_ViewBinding implements Unbinder {
  private CustomerBusinessFragment target;

  public CustomerBusinessFragment_ViewBinding(CustomerBusinessFragment target, View source) {
    this.target = target;

    target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    CustomerBusinessFragment target = this.target;
    // Unbinding is allowed once; the target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvItems = null;
    target.msv = null;
  }
}
