/*
 * Collects a comment for one of four audit actions and passes the action type with the trimmed
 * text to an OnSendCommentCallback. mType picks the hint and button label in updateViews and the
 * enable rule in updateSubmitBtn. That rule is re-evaluated on every text change and checked again
 * when submit is clicked. The layout is inflated and bound in onCreate, so setType needs the
 * dialog to have been created first.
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

public class VisitAuditCommentDialog extends Dialog {
    /**
     * Any mType outside these four keeps the layout's own hint and label and is treated as needing
     * a non-empty comment to enable submit.
     */
    public static final int AUDIT_TYPE_PASS = 1; // 通过
    public static final int AUDIT_TYPE_REJECT = 2; // 拒绝
    public static final int AUDIT_TYPE_WITHDRAW = 4; // 撤回
    public static final int AUDIT_TYPE_UPDATEMOBAI = 9; // 更新完成

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private Context mContext;
    private int mType;
    private OnSendCommentCallback mCallback;

    public VisitAuditCommentDialog(Context context, String type) {
        this(context, R.style.CustomDialog);
        this.mContext = context;
        // Integer.valueOf throws NumberFormatException for non-numeric input. For example, "2"
        // gives AUDIT_TYPE_REJECT.
        this.mType = Integer.valueOf(type);

    }

    public VisitAuditCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Calls updateViews, which touches the bound views, so this needs onCreate to have run.
     */
    public void setType(int type) {
        mType = type;
        updateViews();
    }

    private void updateViews() {
        switch (mType) {
            case AUDIT_TYPE_PASS:
                etContent.setHint("请输入审批意见(选填)");
                tvSubmit.setText("确定通过");
                break;
            case AUDIT_TYPE_REJECT:
                etContent.setHint("请输入审批意见(必填)");
                tvSubmit.setText("确定拒绝");
                break;
            case AUDIT_TYPE_WITHDRAW:
                etContent.setHint("请输入撤回意见(必填)");
                tvSubmit.setText("确定");
                break;
            case AUDIT_TYPE_UPDATEMOBAI:
                etContent.setHint("请确认更新完成情况(选填)");
                tvSubmit.setText("确定");
                break;
        }

        updateSubmitBtn();
    }

    private void updateSubmitBtn() {
        String comment = etContent.getText().toString().trim();
        // The submit button's background must be null or a GradientDrawable, or this cast fails. A
        // drawable created here is set as the background, so later calls reuse it.
        GradientDrawable gradientDrawable = (GradientDrawable) tvSubmit.getBackground();
        if (gradientDrawable == null) {
            int cornerRadius = CommonUtils.dp2px(mContext, 5);
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
            gradientDrawable.setCornerRadius(cornerRadius);
            tvSubmit.setBackground(gradientDrawable);
        }

        // && binds tighter than ||, so this reads (empty and PASS) or UPDATEMOBAI. Empty PASS and
        // any UPDATEMOBAI get the theme colour. Empty REJECT or WITHDRAW is disabled and greyed.
        // Non-empty text of any type skips both branches and is enabled.
        if (TextUtils.isEmpty(comment) && mType == AUDIT_TYPE_PASS || mType == AUDIT_TYPE_UPDATEMOBAI) {
            tvSubmit.setEnabled(true);
        } else if (TextUtils.isEmpty(comment)) {
            tvSubmit.setEnabled(false);
            gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
            return;
        }

        tvSubmit.setEnabled(true);
        tvSubmit.setClickable(true);
        gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        View view = View.inflate(mContext, R.layout.dialog_visit_audit_comment, null);
        ButterKnife.bind(this, view);
        this.setContentView(view);

        // initView sets the initial hint, label and button state; the listener then keeps the
        // button state current as the text changes.
        initView();
        initListener();
    }

    private void initView() {
        // 5dp corner radius for the input; the container uses twice that, 10dp.
        int rudius = CommonUtils.dp2px(mContext, 5);

        GradientDrawable bgContainer = new GradientDrawable();
        bgContainer.setColor(ContextCompat.getColor(mContext, R.color.white));
        bgContainer.setCornerRadius(rudius * 2);
        llContainer.setBackground(bgContainer);

        GradientDrawable bgContent = new GradientDrawable();
        bgContent.setColor(ContextCompat.getColor(mContext, R.color.gray_f7f7f7));
        bgContent.setCornerRadius(rudius);
        etContent.setBackground(bgContent);

        updateViews();
    }

    private void initListener() {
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

    @OnClick({R.id.ib_close, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.tv_submit:
                // Without a callback, submit does nothing and the dialog stays open.
                if (mCallback != null) {
                    String comment = etContent.getText().toString().trim();
                    // Repeats the required-comment rule: an empty REJECT or WITHDRAW shows a toast
                    // and keeps the dialog open, while other types send an empty string.
                    if (TextUtils.isEmpty(comment)) {
                        if (mType == AUDIT_TYPE_REJECT) {
                            com.torvetec.common.utlil.ToastUtils.showToast(mContext, "请输入审批意见");
                            return;
                        } else if (mType == AUDIT_TYPE_WITHDRAW) {
                            com.torvetec.common.utlil.ToastUtils.showToast(mContext, "请输入撤回意见");
                            return;
                        }

                    }
                    // The dialog closes before the callback runs.
                    dismiss();
                    mCallback.onSendComment(mType, comment);
                }
                break;
        }
    }

    public void setOnSendCommentCallback(OnSendCommentCallback callback){
        this.mCallback = callback;
    }
    public interface OnSendCommentCallback {
        /**
         * 发送评论
         */
        void onSendComment(int type, String context);
    }
}
