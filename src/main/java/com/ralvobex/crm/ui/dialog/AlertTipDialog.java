/*
 * Shows a titled prompt with close and continue buttons whose texts come from the constructor or
 * from update. Close only dismisses. Continue dismisses and then hands the stored type to the
 * registered callback, so one listener can tell which prompt was confirmed. Views are bound in
 * onCreate, so update only works after the dialog has been shown once.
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

public class AlertTipDialog extends Dialog {
    private Context mContext;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_continue)
    TextView tvContinue;

    private String mTitle;
    private String mCancel;
    private String mOk;
    /**
     * Opaque tag passed back unchanged to onAlertTip; null when built through the first two
     * constructors.
     */
    private Integer mType;
    private OnAlertTipCallback mCallback;

    public AlertTipDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    public AlertTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public AlertTipDialog(Context context, Integer type, String title, String cancel, String ok) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mType = type;
        mTitle = title;
        mCancel = cancel;
        mOk = ok;
    }

    public Integer getType(){
        return mType;
    }

    /**
     * Reuses one instance for another prompt by rewriting the fields and the bound views together;
     * the views are null until onCreate runs, so calling this before the first show throws.
     */
    public void update(Integer type, String title, String cancel, String ok){
        mType = type;
        mTitle = title;
        mCancel = cancel;
        mOk = ok;
        tvTitle.setText(mTitle);
        tvClose.setText(mCancel);
        tvContinue.setText(mOk);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = View.inflate(mContext, R.layout.dialog_alert_tip, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);

        initView();
        initListener();
    }

    private void initView(){
        tvTitle.setText(mTitle);
        tvClose.setText(mCancel);
        tvContinue.setText(mOk);
    }

    private void initListener(){
        tvClose.setOnClickListener(v->{
            dismiss();
        });

        tvContinue.setOnClickListener(v->{
            dismiss();
            if(mCallback != null){
                mCallback.onAlertTip(mType);
            }
        });
    }

    public void setOnAlertTipCallback(OnAlertTipCallback callback){
        mCallback = callback;
    }

    public interface OnAlertTipCallback{
        void onAlertTip(Integer type);
    }
}
