/*
 * Collects an approval comment for a leave request in one of three modes: pass, reject or
 * withdraw. The mode sets the input hint, the submit label and the button colours, orange for pass
 * and blue otherwise. updateSubmitBtn runs again on each text change, so for reject or withdraw
 * submit stays disabled until the comment is non-blank. On submit the trimmed comment is checked
 * again, the dialog is dismissed, and the comment goes with the mode to OnSendCommentCallback.
 * Views exist only after onCreate, so setType must come after the first show.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvobex.crm.R;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

public class AskForLeaveAuditDialog extends Dialog {
    /**
     * These are the mode codes stored in mType. Any other value keeps the layout's hint and label
     * and is coloured and enabled like reject. onViewClicked still lets an empty comment through
     * for such a value.
     */
    public static final int AUDIT_TYPE_PASS = 1;
    public static final int AUDIT_TYPE_REJECT = 2;
    public static final int AUDIT_TYPE_WITHDRAW = 3;

    private Context mContext;
    private OnSendCommentCallback mCallback;

    private int mType;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * type must be a decimal mode code such as "2"; otherwise, null included, Integer.parseInt
     * throws NumberFormatException.
     */
    public AskForLeaveAuditDialog(Context context, String type) {
        this(context, R.style.CustomDialog);
        mContext = context;
        mType = Integer.parseInt(type);
    }

    public AskForLeaveAuditDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Clears any typed comment, then refreshes the hint, the label and the buttons; etContent is
     * bound in onCreate, so calling this before the first show throws.
     */
    public void setType(int type){
        mType = type;
        etContent.setText("");
        updateViews();
    }

    private void updateViews(){
        switch (mType){
            case AUDIT_TYPE_PASS:
                etContent.setHint("请输入审批意见(选填)");
                tvSubmit.setText("确认通过");
                break;
            case AUDIT_TYPE_REJECT:
                etContent.setHint("请输入审批意见(必填)");
                tvSubmit.setText("确认拒绝");
                break;
            case AUDIT_TYPE_WITHDRAW:
                etContent.setHint("请输入撤回意见(必填)");
                tvSubmit.setText("确认");
                break;
        }

        updateSubmitBtn();
    }

    /**
     * Runs on every keystroke, so it reuses the buttons' existing GradientDrawable backgrounds and
     * builds new ones only when a background is null. A non-null background that is not a
     * GradientDrawable makes the cast throw.
     */
    private void updateSubmitBtn(){
        String content = etContent.getText().toString().trim();

        int strokeWidth = CommonUtils.dp2px(mContext,0.5f);
        int disclickableColor = ContextCompat.getColor(mContext, R.color.disclickable);
        int orangeColor = ContextCompat.getColor(mContext, R.color.orange_ff6700);
        int blueColor = ContextCompat.getColor(mContext, R.color.blue_378EEF);

        ViewGroup.LayoutParams layoutparams = tvCancel.getLayoutParams();
        GradientDrawable gradientDrawableCancel = (GradientDrawable) tvCancel.getBackground();//获取原来的背景
        if(gradientDrawableCancel == null){
            gradientDrawableCancel = new GradientDrawable();
            gradientDrawableCancel.setColor(ContextCompat.getColor(mContext, R.color.white));//设置颜色
            // Half the laid-out height rounds the ends fully: a fixed height of 80px gives radius
            // 40.
            gradientDrawableCancel.setCornerRadius(layoutparams.height / 2f);
            gradientDrawableCancel.setStroke(strokeWidth, disclickableColor);
            tvCancel.setBackground(gradientDrawableCancel);
            tvCancel.setTextColor(disclickableColor);
        }

        if(mType == AUDIT_TYPE_PASS){
            tvCancel.setTextColor(orangeColor);
            gradientDrawableCancel.setStroke(strokeWidth, orangeColor);
        }else {
            tvCancel.setTextColor(blueColor);
            gradientDrawableCancel.setStroke(strokeWidth, blueColor);
        }


        ViewGroup.LayoutParams layoutparams2 = tvSubmit.getLayoutParams();
        GradientDrawable gradientDrawableSubmit = (GradientDrawable) tvSubmit.getBackground();//获取原来的背景
        if(gradientDrawableSubmit == null){
            gradientDrawableSubmit = new GradientDrawable();
            gradientDrawableSubmit.setColor(disclickableColor);//设置颜色
            gradientDrawableSubmit.setCornerRadius(layoutparams2.height / 2f);
            tvSubmit.setBackground(gradientDrawableSubmit);
        }

        // Pass accepts an empty comment; for reject or withdraw, input of only spaces trims to
        // empty and leaves submit disabled and grey.
        if(!TextUtils.isEmpty(content) || (mType == AUDIT_TYPE_PASS)){
            tvSubmit.setEnabled(true);
            tvSubmit.setClickable(true);
            gradientDrawableSubmit.setColor(mType == AUDIT_TYPE_PASS ? orangeColor : blueColor);
        }else {
            tvSubmit.setEnabled(false);
            gradientDrawableSubmit.setColor(disclickableColor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = View.inflate(mContext, R.layout.dialog_askforleave_audit, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);

        initView();
        initListener();
    }

    private void initView(){
        // Both radii scale with density: the outer card uses twice the field's radius, 10dp
        // against 5dp.
        int corner = CommonUtils.dp2px(mContext, 5.0f);

        GradientDrawable gradientDrawableContainer = new GradientDrawable();
        gradientDrawableContainer.setColor(ContextCompat.getColor(mContext, R.color.white));//设置颜色
        gradientDrawableContainer.setCornerRadius(corner * 2);
        llContainer.setBackground(gradientDrawableContainer);

        GradientDrawable gradientDrawableContent = new GradientDrawable();
        gradientDrawableContent.setColor(ContextCompat.getColor(mContext, R.color.gray_f7f7f7));//设置颜色
        gradientDrawableContent.setCornerRadius(corner);
        etContent.setBackground(gradientDrawableContent);

        // Applies the mode given to the constructor once the views exist.
        updateViews();
    }

    private void initListener(){
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_submit, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // With no callback registered, submit does nothing and the dialog stays open.
                if(mCallback == null){
                    return;
                }

                // Emptiness is checked again at submit time, with a separate toast for reject and
                // for withdraw; pass and any other mode value go through with an empty string.
                String strContent = etContent.getText().toString().trim();
                if(TextUtils.isEmpty(strContent) && mType == AUDIT_TYPE_REJECT){
                    ToastUtils.showToast(mContext, "请输入审批意见");
                    return;
                }

                if(TextUtils.isEmpty(strContent) && mType == AUDIT_TYPE_WITHDRAW){
                    ToastUtils.showToast(mContext, "请输入撤回意见");
                    return;
                }

                // The dialog is dismissed before the callback receives the mode and the trimmed
                // comment.
                dismiss();
                mCallback.onSendComment(mType, strContent);
                break;
        }
    }

    public void setOnSendCommentCallback(OnSendCommentCallback commentCallback) {
        mCallback = commentCallback;
    }

    public interface OnSendCommentCallback {
        void onSendComment(int type, String comment);
    }
}
