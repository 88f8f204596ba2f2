/*
 * Connects PersonalCollectActivity to its inflated layout. The constructor looks up the toolbar
 * and nine clickable rows and keeps each row in its own field. It attaches to each row a
 * debouncing listener that forwards the clicked view to target.onClick, where the view id selects
 * the action. unbind reverses this: it clears the toolbar field and every listener so the views no
 * longer hold the activity. The binding must be built after the activity's layout is set, and
 * unbind can succeed only once.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;

public class PersonalCollectActivity_ViewBinding implements Unbinder {
  private PersonalCollectActivity target;

  private View view7f0a02da;

  private View view7f0a02e0;

  private View view7f0a02e5;

  private View view7f0a02d5;

  private View view7f0a02d4;

  private View view7f0a02de;

  private View view7f0a02e6;

  private View view7f0a02dd;

  private View view7f0a02d6;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups below fail.
   */
  public PersonalCollectActivity_ViewBinding(PersonalCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalCollectActivity_ViewBinding(final PersonalCollectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the member in that error message.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    // The row's View is kept in a field only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'onClick'");
    view7f0a02da = view;
    // The debouncing listener ignores a click that arrives right after another one, before the
    // main thread re-enables clicks, so a quick double tap opens one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself so onClick can switch on its id; every row shares that
        // one handler.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_realName, "method 'onClick'");
    view7f0a02e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    view7f0a02e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'onClick'");
    view7f0a02d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_department, "method 'onClick'");
    view7f0a02d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_post, "method 'onClick'");
    view7f0a02de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_superior, "method 'onClick'");
    view7f0a02e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_position, "method 'onClick'");
    view7f0a02dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image, "method 'onClick'");
    view7f0a02d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first, so a second unbind call reaches the
    // IllegalStateException instead of touching null fields.
    PersonalCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that still touches myToolbar gets a NullPointerException.
    target.myToolbar = null;

    // Removing each listener breaks the chain from view to anonymous listener to activity. Nulling
    // each field drops this object's own reference to the view.
    view7f0a02da.setOnClickListener(null);
    view7f0a02da = null;
    view7f0a02e0.setOnClickListener(null);
    view7f0a02e0 = null;
    view7f0a02e5.setOnClickListener(null);
    view7f0a02e5 = null;
    view7f0a02d5.setOnClickListener(null);
    view7f0a02d5 = null;
    view7f0a02d4.setOnClickListener(null);
    view7f0a02d4 = null;
    view7f0a02de.setOnClickListener(null);
    view7f0a02de = null;
    view7f0a02e6.setOnClickListener(null);
    view7f0a02e6 = null;
    view7f0a02dd.setOnClickListener(null);
    view7f0a02dd = null;
    view7f0a02d6.setOnClickListener(null);
    view7f0a02d6 = null;
  }
}
