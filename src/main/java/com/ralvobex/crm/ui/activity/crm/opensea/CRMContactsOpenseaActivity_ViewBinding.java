/*
 * Connects twelve views from the activity's layout to the matching fields of
 * CRMContactsOpenseaActivity, and later clears them. A constructor looks up each view by its
 * resource ID under a root view and stores it straight into the target's field. unbind then drops
 * the target and sets every one of those fields back to null. The two calls form a pair: construct
 * once when the layout is in place, and unbind once when the views should be let go.
 */
package com.ralvobex.crm.ui.activity.crm.opensea;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.ui.widget.MyToolbar;

public class CRMContactsOpenseaActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; it is null after unbinding, which is how a second
   * unbind is detected.
   */
  private CRMContactsOpenseaActivity target;

  public CRMContactsOpenseaActivity_ViewBinding(CRMContactsOpenseaActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CRMContactsOpenseaActivity_ViewBinding(CRMContactsOpenseaActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type makes ButterKnife throw, and
    // the field description passed here goes into the message.
    target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
    target.llSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'llSearchTitle'", LinearLayout.class);
    target.etSearchTitle = Utils.findRequiredViewAsType(source, R.id.et_search_title, "field 'etSearchTitle'", EditText.class);
    target.rcvItem = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItem'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
    target.llMask = Utils.findRequiredViewAsType(source, R.id.ll_mask, "field 'llMask'", LinearLayout.class);
    // vMask is stored as a plain View, so this lookup has no type to check.
    target.vMask = Utils.findRequiredView(source, R.id.v_mask, "field 'vMask'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcvProperties = Utils.findRequiredViewAsType(source, R.id.rcv_properties, "field 'rcvProperties'", RecyclerView.class);
    target.llDatas = Utils.findRequiredViewAsType(source, R.id.ll_datas, "field 'llDatas'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.ibMakeObject = Utils.findRequiredViewAsType(source, R.id.ib_make_object, "field 'ibMakeObject'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CRMContactsOpenseaActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyToolbar = null;
    target.llSearchTitle = null;
    target.etSearchTitle = null;
    target.rcvItem = null;
    target.msv = null;
    target.llMask = null;
    target.vMask = null;
    target.refreshLayout = null;
    target.rcvProperties = null;
    target.llDatas = null;
    target.llFilter = null;
    target.ibMakeObject = null;
  }
}
