/*
 * Wires a CrmAssociatedSelectDialog's title and three item TextViews to its fields. Clicks on the
 * three items and on the cancel view all go to the dialog's single onViewClicked, which tells them
 * apart by view id. The constructor does the lookups and listener setup in one pass, and the four
 * stored View fields hold the clickable views so unbind can detach their listeners later. unbind
 * nulls the dialog's view fields and listeners and may run only once.
 */
package com.ralvobex.crm.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class CrmAssociatedSelectDialog_ViewBinding implements Unbinder {
  private CrmAssociatedSelectDialog target;

  private View view7f0809dd;

  private View view7f0809de;

  private View view7f0809df;

  private View view7f080023;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content must already
   * be set or the required-view lookups fail.
   */
  public CrmAssociatedSelectDialog_ViewBinding(CrmAssociatedSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CrmAssociatedSelectDialog_ViewBinding(final CrmAssociatedSelectDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error. The same view is cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_item1, "field 'tv_item1' and method 'onViewClicked'");
    target.tv_item1 = Utils.castView(view, R.id.tv_item1, "field 'tv_item1'", TextView.class);
    view7f0809dd = view;
    // Each listener forwards to the same onViewClicked; DebouncingOnClickListener filters rapid
    // repeat clicks before forwarding.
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
    view = Utils.findRequiredView(source, R.id.tv_item3, "field 'tv_item3' and method 'onViewClicked'");
    target.tv_item3 = Utils.castView(view, R.id.tv_item3, "field 'tv_item3'", TextView.class);
    view7f0809df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_cancel has no field on the dialog, so it is looked up only for its click handler.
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
    CrmAssociatedSelectDialog target = this.target;
    // Clearing target first makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_item1 = null;
    target.tv_item2 = null;
    target.tv_item3 = null;

    // Removing the listeners drops the references to the dialog held by the anonymous listener
    // classes.
    view7f0809dd.setOnClickListener(null);
    view7f0809dd = null;
    view7f0809de.setOnClickListener(null);
    view7f0809de = null;
    view7f0809df.setOnClickListener(null);
    view7f0809df = null;
    view7f080023.setOnClickListener(null);
    view7f080023 = null;
  }
}
