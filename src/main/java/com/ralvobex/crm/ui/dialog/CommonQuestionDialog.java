/*
 * Asks a yes/no question with a title and two button labels supplied at construction. Close only
 * dismisses. Continue dismisses and then calls onConfirm if a callback was set, so the caller
 * hears about confirmation but never about cancel. Labels are applied once in onCreate and have no
 * setter, so other texts need a new instance.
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

public class CommonQuestionDialog extends Dialog {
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
     * Optional; when unset, continue just closes the dialog.
     */
    private OnCallback mCallback;

    public CommonQuestionDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    public CommonQuestionDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public CommonQuestionDialog(Context context, String title, String cancel, String ok){
        super(context, R.style.CustomDialog);
        mContext = context;
        mTitle = title;
        mCancel = cancel;
        mOk = ok;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = View.inflate(mContext, R.layout.dialog_common_question, null);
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

        // Dismissal comes first, so onConfirm runs with the dialog already closing.
        tvContinue.setOnClickListener(v->{
            dismiss();
            if(mCallback != null){
                mCallback.onConfirm();
            }
        });
    }

    public void setOnCallback(OnCallback callback){
        mCallback = callback;
    }

    public interface OnCallback{
        void onConfirm();
    }
}
