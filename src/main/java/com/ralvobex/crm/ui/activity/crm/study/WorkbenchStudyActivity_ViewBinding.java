/*
 * Binds the activity's nine view fields to views found by id under a root view, and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails when an id is missing or the view has another type, and its message
 * names the field. Binding must happen after the content view is set, and unbind may run only
 * once.
 */
package com.ralvobex.crm.ui.activity.crm.study;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.ui.widget.MyToolbar;

public class WorkbenchStudyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private WorkbenchStudyActivity target;

  @UiThread
  public WorkbenchStudyActivity_ViewBinding(WorkbenchStudyActivity target) {
    // Uses the whole window, so the views can be found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkbenchStudyActivity_ViewBinding(WorkbenchStudyActivity target, View source) {
    this.target = target;

    target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
    target.llSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'llSearchTitle'", LinearLayout.class);
    target.etSearchTitle = Utils.findRequiredViewAsType(source, R.id.et_search_title, "field 'etSearchTitle'", EditText.class);
    target.rcvItem = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcvItem'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'msv'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcvProperties = Utils.findRequiredViewAsType(source, R.id.rcv_properties, "field 'rcvProperties'", RecyclerView.class);
    target.llDatas = Utils.findRequiredViewAsType(source, R.id.ll_datas, "field 'llDatas'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchStudyActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and every view field leaves this binder and the activity holding no
    // references to the views.
    this.target = null;

    target.mMyToolbar = null;
    target.llSearchTitle = null;
    target.etSearchTitle = null;
    target.rcvItem = null;
    target.msv = null;
    target.refreshLayout = null;
    target.rcvProperties = null;
    target.llDatas = null;
    target.llFilter = null;
  }
}
