/*
 * Attaches click handlers for JournalOperateDialog's edit, delete and cancel views, all forwarding
 * to onViewClicked; it binds no view fields. The three stored View fields let unbind remove those
 * listeners afterwards. target doubles as the marker that unbind has not run yet.
 */
package com.ralvobex.crm.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class JournalOperateDialog_ViewBinding implements Unbinder {
  private JournalOperateDialog target;

  private View view7f0809ba;

  private View view7f0809b1;

  private View view7f080023;

  /**
   * Looks views up under the window's decor view, which needs the dialog content to be set
   * already.
   */
  public JournalOperateDialog_ViewBinding(JournalOperateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public JournalOperateDialog_ViewBinding(final JournalOperateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    view7f0809ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    view7f0809b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the listeners need clearing, because the dialog has no bound view fields.
    target = null;

    view7f0809ba.setOnClickListener(null);
    view7f0809ba = null;
    view7f0809b1.setOnClickListener(null);
    view7f0809b1 = null;
    view7f080023.setOnClickListener(null);
    view7f080023 = null;
  }
}
