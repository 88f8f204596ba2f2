/*
 * Connects ContactsDetailsActivity to its layout: the constructor looks up each annotated view by
 * id under a root view, either the given one or the window's decor view, and stores it in the
 * activity's field. The three action views also get click listeners that call the activity's
 * onViewClick. unbind clears every field and listener and may run once per binding.
 */
package com.ralvobex.crm.ui.activity.crm.contacts;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.ui.widget.PagerSlidingTabStrip;

public class ContactsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException.
   */
  private ContactsDetailsActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View tvMovePublicView;
  private View tvMoveOtherView;
  private View tvReceiveContactsView;

  public ContactsDetailsActivity_ViewBinding(ContactsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsDetailsActivity_ViewBinding(final ContactsDetailsActivity target,
                                             View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // quoted text names the field in that error.
    target.mMyToolbar =
        Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
    target.tvContactsName =
        Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvMobile =
        Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.clientSliding =
        Utils.findRequiredViewAsType(source, R.id.client_sliding, "field 'clientSliding'", PagerSlidingTabStrip.class);
    target.viewPager =
        Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the field and the click binding, which is why the message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.tv_move_public, "field 'tvMovePublic' and method 'onViewClick'");
    target.tvMovePublic = Utils.castView(view, R.id.tv_move_public, "field 'tvMovePublic'", TextView.class);
    tvMovePublicView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move_other, "field 'tvMoveOther' and method 'onViewClick'");
    target.tvMoveOther = Utils.castView(view, R.id.tv_move_other, "field 'tvMoveOther'", TextView.class);
    tvMoveOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_contacts, "field 'tvReceiveContacts' and method 'onViewClick'");
    target.tvReceiveContacts = Utils.castView(view, R.id.tv_receive_contacts, "field 'tvReceiveContacts'", TextView.class);
    tvReceiveContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyToolbar = null;
    target.tvContactsName = null;
    target.tvSex = null;
    target.tvMobile = null;
    target.tvPost = null;
    target.tvRole = null;
    target.clientSliding = null;
    target.viewPager = null;
    target.tvMovePublic = null;
    target.tvMoveOther = null;
    target.tvReceiveContacts = null;

    // Removing the listeners stops these views from holding the cleared target through their
    // anonymous listeners.
    tvMovePublicView.setOnClickListener(null);
    tvMovePublicView = null;
    tvMoveOtherView.setOnClickListener(null);
    tvMoveOtherView = null;
    tvReceiveContactsView.setOnClickListener(null);
    tvReceiveContactsView = null;
  }
}
