/*
 * Binds SettingsActivity to its layout in the same way. The constructor looks up the toolbar, the
 * version text and seven rows, and gives each row a debouncing listener that forwards the click to
 * target.onClick. unbind clears the two view fields and every listener, and only the first call
 * succeeds. Every id here is required, so these rows and the ids handled in
 * SettingsActivity.onClick must stay in step with the layout.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view7f0a02ce;

  private View view7f0a02ea;

  private View view7f0a02df;

  private View view7f0a02d8;

  private View view7f0a02c9;

  private View view7f0a02db;

  private View view7f0a02e7;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    // Required here, so a layout without tv_version fails at binding time rather than later in
    // initView or the update branch.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Each row follows the same three steps: find the required view, keep it in a field for
    // unbind, and attach a debouncing forwarder.
    view = Utils.findRequiredView(source, R.id.rl_change_password, "method 'onClick'");
    view7f0a02ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unregister, "method 'onClick'");
    view7f0a02ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_priacy, "method 'onClick'");
    view7f0a02df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Debouncing also keeps a fast double tap on logout from sending two logout requests through
    // the presenter.
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onClick'");
    view7f0a02d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_update, "method 'onClick'");
    view7f0a02c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_collect, "method 'onClick'");
    view7f0a02db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_third_shared, "method 'onClick'");
    view7f0a02e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind call throws here, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that runs after unbinding and touches these fields would get a
    // NullPointerException.
    target.myToolbar = null;
    target.tvVersion = null;

    // Detaching each listener and dropping each field releases the views and, through the
    // listeners, the activity.
    view7f0a02ce.setOnClickListener(null);
    view7f0a02ce = null;
    view7f0a02ea.setOnClickListener(null);
    view7f0a02ea = null;
    view7f0a02df.setOnClickListener(null);
    view7f0a02df = null;
    view7f0a02d8.setOnClickListener(null);
    view7f0a02d8 = null;
    view7f0a02c9.setOnClickListener(null);
    view7f0a02c9 = null;
    view7f0a02db.setOnClickListener(null);
    view7f0a02db = null;
    view7f0a02e7.setOnClickListener(null);
    view7f0a02e7 = null;
  }
}
