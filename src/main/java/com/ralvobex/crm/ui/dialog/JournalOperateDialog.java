/*
 * Offers edit, delete and cancel actions. Edit and delete are reported through OperateCallback as
 * EDIT or DEL, and cancel dismisses. The layout has no views to fill, so onCreate only sets it and
 * binds the click handlers. Picking edit or delete never dismisses the dialog by itself.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvobex.crm.R;

public class JournalOperateDialog extends Dialog {

    private Unbinder mUnbinder;
    private OperateCallback mCallback;

    public JournalOperateDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public JournalOperateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_journal_operate);
        // Must follow setContentView, since the click targets are found in the window's view tree.
        mUnbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_edit, R.id.tv_del, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // A missing callback makes edit and delete no-ops.
        switch (view.getId()) {
            case R.id.tv_edit:
                if (mCallback != null)
                    mCallback.onOperate(OperateCallback.EDIT);
                break;
            case R.id.tv_del:
                if (mCallback != null)
                    mCallback.onOperate(OperateCallback.DEL);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setOperateCallback(OperateCallback callback) {
        mCallback = callback;
    }

    public interface OperateCallback {
        String EDIT = "edit";
        String DEL = "del";

        void onOperate(String mType);
    }
}
