/*
 * A screen that only shows a layout and a toolbar. initView pads the toolbar top by the status bar
 * height and disables its right-hand text.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.os.Bundle;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;

public class ThirdSharedActivity extends BaseActivity2 {
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_shared;
    }

    @Override
    protected void initView(Bundle savedInstanceStat) {
        super.initView(savedInstanceStat);
        // The toolbar sits under the status bar, so its top padding is pushed down by that bar's
        // height.
        int statusBarHeight = CommonUtils.getStatusBarHeight(this);
        myToolbar.setToolBarPaddingTop(statusBarHeight);
        myToolbar.setRightTvTextEnable(false);
    }
}
