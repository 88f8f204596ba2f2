/*
 * Binds CrmOperateDialog's title and two option TextViews, and sends clicks on both options and
 * the cancel view to onViewClicked. The three stored View fields exist so unbind can remove those
 * listeners. unbind also nulls the dialog's bound fields and may be called only once, with a
 * cleared target marking that it has run.
 */
package com.ralvobex.crm.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class CrmOperateDialog_ViewBinding implements Unbinder {
  private CrmOperateDialog target;

  private View view7f0809dd;

  private View view7f0809de;

  private View view7f080023;

  /**
   * Searches the decor view, so the dialog's content view has to be set before this runs.
   */
  public CrmOperateDialog_ViewBinding(CrmOperateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CrmOperateDialog_ViewBinding(final CrmOperateDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_item1 is both a field and a click source, so one lookup serves the cast and the listener.
    // A missing id makes findRequiredView throw with this description.
    view = Utils.findRequiredView(source, R.id.tv_item1, "field 'tv_item1' and method 'onViewClicked'");
    target.tv_item1 = Utils.castView(view, R.id.tv_item1, "field 'tv_item1'", TextView.class);
    view7f0809dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item2, "field 'tv_item2' and method 'onViewClicked'");
    target.tv_item2 = Utils.castView(view, R.id.tv_item2, "field 'tv_item2'", TextView.class);
    view7f0809de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_cancel is bound only for clicks; the dialog keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f080023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CrmOperateDialog target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_item1 = null;
    target.tv_item2 = null;

    view7f0809dd.setOnClickListener(null);
    view7f0809dd = null;
    view7f0809de.setOnClickListener(null);
    view7f0809de = null;
    view7f080023.setOnClickListener(null);
    view7f080023 = null;
  }
}
