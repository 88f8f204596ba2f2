/*
 * Shows a configurable prompt with a title plus cancel and confirm labels, tagged with an Integer
 * type that callers read back through getType. Texts come from the constructor and are applied in
 * onCreate. update changes the type and texts later and writes them to the views at once. Both
 * buttons dismiss first and then notify OnCallback.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvobex.crm.R;

public class PermissionAlertDialog extends Dialog {
    private Context mContext;
    private OnCallback mCallback;
    private Integer mType;
    private String mTitle, mCancel, mOk;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_continue)
    TextView tvContinue;

    /**
     * This constructor and the themed one leave the type and texts null, so the views show no text
     * until update runs.
     */
    public PermissionAlertDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    public PermissionAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public PermissionAlertDialog(Context context, Integer type, String title, String cancel, String ok) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mType = type;
        mTitle = title;
        mCancel = cancel;
        mOk = ok;
    }

    public Integer getType() {
        return mType;
    }

    /**
     * Writes straight to the views, which are null until onCreate has bound them, so call this
     * only after the dialog is shown. The stored fields also keep the values.
     */
    public void update(Integer type, String title, String cancel, String ok) {
        mType = type;
        mTitle = title;
        mCancel = cancel;
        mOk = ok;
        tvTitle.setText(title);
        tvClose.setText(cancel);
        tvContinue.setText(ok);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before setContentView, since window features can't be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_alert_tip, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle.setText(mTitle);
        tvClose.setText(mCancel);
        tvContinue.setText(mOk);
    }

    private void initListener() {
        tvClose.setOnClickListener(view -> {
            // Dismissing first means the button closes the dialog even when no callback is set.
            dismiss();
            if (mCallback != null)
                mCallback.onCancel();
        });
        tvContinue.setOnClickListener(view -> {
            dismiss();
            if (mCallback != null)
                mCallback.onConfirm();
        });
    }

    public void setOnCallback(OnCallback callback) {
        mCallback = callback;
    }

    public interface OnCallback {
        void onConfirm();

        void onCancel();
    }
}
