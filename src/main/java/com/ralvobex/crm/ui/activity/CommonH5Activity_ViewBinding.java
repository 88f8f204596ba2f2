/*
 * Looks up the toolbar and web progress bar of a CommonH5Activity by resource id and stores them
 * in the activity's fields, then nulls those fields on unbind. The one-argument constructor
 * searches the activity's window decor view, so the views must already be in that hierarchy or the
 * required-view lookup fails.
 */
package com.ralvobex.crm.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.ui.widget.WebProgressBar;

public class CommonH5Activity_ViewBinding implements Unbinder {
  private CommonH5Activity target;

  public CommonH5Activity_ViewBinding(CommonH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonH5Activity_ViewBinding(CommonH5Activity target, View source) {
    this.target = target;

    target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
    target.mWebProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mWebProgressBar'", WebProgressBar.class);
  }

  @Override
  public void unbind() {
    CommonH5Activity target = this.target;
    // The target reference is nulled just below, so any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyToolbar = null;
    target.mWebProgressBar = null;
  }
}
