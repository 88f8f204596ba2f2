/*
 * Wires TelephoneDialog's tvPhone field and its onViewClicked handler to the views of its layout,
 * and undoes the wiring in unbind. The one-argument constructor searches the dialog window's decor
 * view, so it only finds views after setContentView. A missing id fails with an exception naming
 * the field or method. All three buttons use debouncing listeners, which suppress rapid repeated
 * clicks.
 */
package com.ralvobex.crm.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class TelephoneDialog_ViewBinding implements Unbinder {
  private TelephoneDialog target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View viewTvCopy;

  private View viewTvCall;

  private View viewTvCancel;

  public TelephoneDialog_ViewBinding(TelephoneDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TelephoneDialog_ViewBinding(final TelephoneDialog target, View source) {
    this.target = target;

    View view;
    // Casts to TextView as well, failing if the view with tv_phone has another type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TelephoneDialog target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    // Detaching the listeners drops the anonymous classes' references to the dialog.
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
