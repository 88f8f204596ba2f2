/*
 * Shows a title with two caller-labelled options and a cancel entry, and reports option picks
 * through OperateCallback as the string constants ITEM1 or ITEM2. The constructor stores the
 * texts, and onCreate applies them after the layout is set and Butter Knife has bound the views.
 * Cancel dismisses the dialog, while the two options leave dismissing to the callback.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvobex.crm.R;

public class CrmOperateDialog extends Dialog {

    private Unbinder mUnbinder;
    @BindView(R.id.tv_item1)
    TextView tv_item1;
    @BindView(R.id.tv_item2)
    TextView tv_item2;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String mtitle, mItem1, mItem2;
    private OperateCallback mCallback;

    public CrmOperateDialog(Context context, String title, String item1, String item2) {
        super(context, R.style.CustomDialog);
        mtitle = title;
        mItem1 = item1;
        mItem2 = item2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crm_operate);
        // Binding must follow setContentView, since the lookups search the window's view tree.
        mUnbinder = ButterKnife.bind(this);
        tv_title.setText(mtitle);
        tv_item1.setText(mItem1);
        tv_item2.setText(mItem2);
    }


    /**
     * With no callback set, item clicks do nothing and the dialog stays open.
     */
    @OnClick({R.id.tv_item1, R.id.tv_item2, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_item1:
                if (mCallback != null)
                    mCallback.onOperate(OperateCallback.ITEM1);
                break;
            case R.id.tv_item2:
                if (mCallback != null)
                    mCallback.onOperate(OperateCallback.ITEM2);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * tv_title is bound only once onCreate has run, so call this after the dialog is shown; it
     * replaces the title given to the constructor.
     */
    public void setMobile(String mobile) {
        tv_title.setText(mobile);
    }

    public void setOperateCallback(OperateCallback callback) {
        mCallback = callback;
    }

    /**
     * onOperate receives only ITEM1 or ITEM2, because cancel just dismisses.
     */
    public interface OperateCallback {
        String ITEM1 = "item1";
        String ITEM2 = "item2";

        void onOperate(String mType);
    }
}
