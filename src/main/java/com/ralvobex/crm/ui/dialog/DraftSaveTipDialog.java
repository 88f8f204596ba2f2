/*
 * Asks whether to save a draft before leaving the screen. Choosing not to save finishes the
 * hosting Activity and dismisses the dialog. Choosing to save only notifies OnSavaDraftCallback,
 * so closing the dialog and leaving the screen are up to the caller. onCreate binds views from the
 * inflated layout before setting texts and handlers.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvobex.crm.R;

public class DraftSaveTipDialog extends Dialog {
    private Context mContext;
    private OnSavaDraftCallback mCallback;
    private boolean isMaster = true;
    private String phone;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_continue)
    TextView tvContinue;

    public DraftSaveTipDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    public DraftSaveTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Uses the default dialog theme instead of CustomDialog and records isMaster.
     */
    public DraftSaveTipDialog(Context context, boolean isMaster) {
        super(context);
        mContext = context;
        this.isMaster = isMaster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as window features can't be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_draft_save_tip, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle.setText("是否保存草稿?");
        tvClose.setText("不保存");
        tvContinue.setText("保存");
    }

    private void initListener() {
        // mContext must be an Activity, or this cast throws ClassCastException; the Activity is
        // finished before the dialog is dismissed.
        tvClose.setOnClickListener(view -> {
            ((Activity) mContext).finish();
            dismiss();
        });
        tvContinue.setOnClickListener(view -> {
            // Without a callback, the save button has no effect.
            if (mCallback != null)
                mCallback.onSaveDraft();
        });
    }

    public void setOnSavaDraftCallback(OnSavaDraftCallback savaDraftCallback) {
        mCallback = savaDraftCallback;
    }

    public interface OnSavaDraftCallback {
        void onSaveDraft();
    }
}
