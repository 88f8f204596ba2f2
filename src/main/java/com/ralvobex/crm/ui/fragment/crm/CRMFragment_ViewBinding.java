/*
 * Resolves CRMFragment's toolbar and three grids from an inflated layout into its fields, and sets
 * them to null on unbind. Each lookup is required, so a layout missing any of the four ids fails
 * here. A second unbind throws IllegalStateException.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class CRMFragment_ViewBinding implements Unbinder {
  private CRMFragment target;

  public CRMFragment_ViewBinding(CRMFragment target, View source) {
    this.target = target;

    // Passing MyToolbar.class checks the view's type, so the element with this id must be that
    // widget.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.rcvItems = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItems'", RecyclerView.class);
    target.rcvItems2 = Utils.findRequiredViewAsType(source, R.id.rcv_items2, "field 'rcvItems2'", RecyclerView.class);
    target.rcvItems3 = Utils.findRequiredViewAsType(source, R.id.rcv_items3, "field 'rcvItems3'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CRMFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolbar = null;
    target.rcvItems = null;
    target.rcvItems2 = null;
    target.rcvItems3 = null;
  }
}
