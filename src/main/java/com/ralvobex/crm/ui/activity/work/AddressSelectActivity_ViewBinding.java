/*
 * Wires the tv_search view to AddressSelectActivity.onClick through ButterKnife's debouncing click
 * listener, which ignores rapid repeat taps. The one-argument constructor looks the view up from
 * the activity's decor view. unbind removes the listener and drops the references, and a second
 * call throws IllegalStateException.
 */
package com.ralvobex.crm.ui.activity.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;

public class AddressSelectActivity_ViewBinding implements Unbinder {
  private AddressSelectActivity target;

  private View searchView;

  public AddressSelectActivity_ViewBinding(AddressSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressSelectActivity_ViewBinding(final AddressSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressSelectActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
