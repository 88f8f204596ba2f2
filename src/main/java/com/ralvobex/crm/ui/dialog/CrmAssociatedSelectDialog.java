/*
 * Presents a title, three option rows and cancel, with all texts supplied at construction and set
 * in onCreate. Tapping an option passes its ITEM1, ITEM2 or ITEM3 key to the OperateCallback and
 * then dismisses; cancel dismisses without a callback. setMobile replaces the title on a dialog
 * already created, so it must follow the first show.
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

public class CrmAssociatedSelectDialog extends Dialog {
    private Unbinder mUnbinder;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_item1)
    TextView tv_item1;
    @BindView(R.id.tv_item2)
    TextView tv_item2;
    @BindView(R.id.tv_item3)
    TextView tv_item3;

    private String mtitle;
    private String mItem1;
    private String mItem2;
    private String mItem3;
    private OperateCallback mCallback;

    public CrmAssociatedSelectDialog(Context context, String title, String item1, String item2, String item3) {
        super(context, R.style.CustomDialog);
        mtitle = title;
        mItem1 = item1;
        mItem2 = item2;
        mItem3 = item3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crm_associated_select);
        mUnbinder = ButterKnife.bind(this);

        tv_title.setText(mtitle);
        tv_item1.setText(mItem1);
        tv_item2.setText(mItem2);
        tv_item3.setText(mItem3);
    }

    /**
     * Here the callback runs before dismiss, unlike AlertTipDialog and CommonQuestionDialog, which
     * dismiss first.
     */
    @OnClick({R.id.tv_item1, R.id.tv_item2, R.id.tv_item3, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_item1:
                if (mCallback != null) {
                    mCallback.onOperate(OperateCallback.ITEM1);
                }
                dismiss();
                break;
            case R.id.tv_item2:
                if (mCallback != null) {
                    mCallback.onOperate(OperateCallback.ITEM2);
                }
                dismiss();
                break;
            case R.id.tv_item3:
                if (mCallback != null) {
                    mCallback.onOperate(OperateCallback.ITEM3);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Writes straight to the bound title view, not to mtitle; tv_title is null before onCreate, so
     * this throws if the dialog was never shown.
     */
    public void setMobile(String mobile) {
        tv_title.setText(mobile);
    }

    public void setOperateCallback(OperateCallback callback) {
        mCallback = callback;
    }

    public interface OperateCallback {
        /**
         * Fixed keys that tell the callback which row was tapped, whatever text that row shows.
         */
        String ITEM1 = "item1";
        String ITEM2 = "item2";
        String ITEM3 = "item3";

        void onOperate(String item);
    }
}
