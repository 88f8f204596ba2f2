/*
 * Binds a BusinessDetailsActivity's toolbar, six text labels, tab strip and ViewPager, and routes
 * clicks on the tv_move_other view to target.onViewClick. The clicked view has no field on the
 * activity, so it is kept in viewTvMoveOther, which unbind() needs to detach the listener.
 * Construction and unbind() form a pair: the listener holds the activity, so skipping unbind keeps
 * the activity reachable from that view.
 */
package com.ralvobex.crm.ui.activity.crm.business;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.ui.widget.PagerSlidingTabStrip;

public class BusinessDetailsActivity_ViewBinding implements Unbinder {
    private BusinessDetailsActivity target;

    /**
     * Only reference to the clickable view; without it unbind() could not remove the listener.
     */
    private View viewTvMoveOther;

    public BusinessDetailsActivity_ViewBinding(BusinessDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BusinessDetailsActivity_ViewBinding(final BusinessDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
        target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvEstimatePrice = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'tvEstimatePrice'", TextView.class);
        target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
        target.tvAmountOfMoney = Utils.findRequiredViewAsType(source, R.id.tv_amountofmoney, "field 'tvAmountOfMoney'", TextView.class);
        target.tvEstimateFinishtime = Utils.findRequiredViewAsType(source, R.id.tv_estimate_finishtime, "field 'tvEstimateFinishtime'", TextView.class);
        target.clientSliding = Utils.findRequiredViewAsType(source, R.id.client_sliding, "field 'clientSliding'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // Looked up without a cast because only its click is wanted; a missing ID still throws,
        // after the fields above have already been assigned.
        view = Utils.findRequiredView(source, R.id.tv_move_other, "method 'onViewClick'");
        viewTvMoveOther = view;
        // After one click, DebouncingOnClickListener drops further clicks until the main thread
        // re-enables it, so a rapid double tap calls onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BusinessDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyToolbar = null;
        target.tvBusinessName = null;
        target.tvGroupName = null;
        target.tvEstimatePrice = null;
        target.tvStage = null;
        target.tvAmountOfMoney = null;
        target.tvEstimateFinishtime = null;
        target.clientSliding = null;
        target.viewPager = null;

        // Detaching matters: the anonymous listener captures target, so leaving it would keep the
        // activity alive through the view.
        viewTvMoveOther.setOnClickListener(null);
        viewTvMoveOther = null;
    }
}
