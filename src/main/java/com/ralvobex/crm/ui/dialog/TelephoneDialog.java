/*
 * Shows a phone number in a dialog and lets the user open the dialer with it, copy it to the
 * clipboard, or close the dialog. The number lives only in the bound TextView. Every action reads
 * it back from there, so setMobile must run after the dialog has been created, when onCreate has
 * set the layout and bound tvPhone. All three buttons share onViewClicked, which dismisses the
 * dialog before or as part of each action.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralvobex.crm.R;
import com.torvetec.common.utlil.ToastUtils;

public class TelephoneDialog extends Dialog {
    private Unbinder mUnbinder;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private OperateCallback mCallback;
    public interface OperateCallback{
        /**
         * 操作
         */
        void onOperate(String type);

        String CALL = "call";
        String COPY = "copy";
    }
    /**
     * Falls back to the CustomDialog style when no theme is given.
     */
    public TelephoneDialog(Context context) {
        this(context, R.style.CustomDialog);
    }
    public TelephoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_telephone);
        // Binding must follow setContentView, because the lookup searches the dialog window's
        // decor view and a missing tv_phone would fail there.
        mUnbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_call, R.id.tv_copy, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_call:
                // Dismissing first means the dialog is already gone when the dialer activity comes
                // to the front.
                dismiss();
                callPhone(tvPhone.getText().toString());
                break;
            case R.id.tv_copy:
                copy(tvPhone.getText().toString());
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
                default:break;
        }
    }

    /**
     * Replaces the primary clip with the number as plain text, then closes the dialog and confirms
     * with a toast through the dialog's context.
     */
    private void copy(String text) {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
        dismiss();
        ToastUtils.showToast(getContext(), "复制成功了");
    }

    public void setMobile(String mobile) {
        tvPhone.setText(mobile);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. For example,
     * "12345" becomes the URI "tel:12345".
     */
    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        ActivityUtils.startActivity(intent);

    }
    public void setOperateCallback(OperateCallback callback) {
        this.mCallback = callback;
    }
}
