/*
 * Presents the privacy agreement with agree and disagree buttons and a link to the full policy.
 * onCreate inflates and binds the layout, then initView styles it in code: a white rounded
 * background on the container and 48 dp pill-shaped buttons, each with its own colour. Clicks go
 * to OnPrivacyAgreementCallback. Agree and disagree dismiss before notifying, and the detail link
 * opens the policy page through CommonH5Activity. No click does anything until a callback is set.
 */
package com.ralvobex.crm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvobex.crm.R;
import com.ralvobex.crm.ui.activity.CommonH5Activity;
import com.torvetec.common.utlil.CommonUtils;

public class PrivacyAgreementDialog extends Dialog {
    private Context mContext;
    private OnPrivacyAgreementCallback mCallback;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_protocal_detail)
    TextView tvProtocalDetail;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;

    /**
     * Delegates to the themed constructor with CustomDialog, which already sets mContext.
     */
    public PrivacyAgreementDialog(Context context) {
        this(context, R.style.CustomDialog);
        mContext = context;
    }

    public PrivacyAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_privacy_agreement, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initListener();
    }

    private void initView() {
        GradientDrawable containerBackground = new GradientDrawable();
        containerBackground.setColor(ContextCompat.getColor(mContext, R.color.white));
        // The radius is whatever CommonUtils.dp2px returns for 10, used as pixels.
        containerBackground.setCornerRadius(CommonUtils.dp2px(mContext, 10));
        llContainer.setBackground(containerBackground);

        // Both buttons share one height, so they match and each corner radius can be half of it.
        int height = CommonUtils.dp2px(mContext, 48);

        LinearLayout.LayoutParams disagreeParams = (LinearLayout.LayoutParams) tvDisagree.getLayoutParams();
        // The existing LayoutParams object is changed in place; the views are not laid out yet
        // during onCreate, so the new height is used at the first layout.
        disagreeParams.height = height;
        GradientDrawable disagreeBackground = new GradientDrawable();
        disagreeBackground.setColor(ContextCompat.getColor(mContext, R.color.dialog_btn));
        // Half the height rounds the ends fully. Integer division floors odd values, e.g. a height
        // of 145 gives a radius of 72.
        disagreeBackground.setCornerRadius(height / 2);
        tvDisagree.setBackground(disagreeBackground);

        LinearLayout.LayoutParams agreeParams = (LinearLayout.LayoutParams) tvAgree.getLayoutParams();
        agreeParams.height = height;
        GradientDrawable agreeBackground = new GradientDrawable();
        agreeBackground.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
        agreeBackground.setCornerRadius(height / 2);
        tvAgree.setBackground(agreeBackground);
    }

    @OnClick({R.id.tv_protocal_detail, R.id.tv_agree, R.id.tv_disagree})
    public void onViewClicked(View view) {
        // Returning early also stops the policy link from opening while no callback is set.
        if (mCallback == null)
            return;
        switch (view.getId()) {
            case R.id.tv_protocal_detail:
                // Opens the page without dismissing, so the dialog is still showing when the user
                // comes back.
                CommonH5Activity.openCommonH5(mContext, "http://policy.example/myhtml/privacy.html");
                break;
            case R.id.tv_agree:
                // Dismiss runs before the callback, so the dialog is already closing when the
                // caller reacts.
                dismiss();
                mCallback.onPrivacyAgreementAgree();
                break;
            case R.id.tv_disagree:
                dismiss();
                mCallback.onPrivacyAgreementDisagree();
                break;
        }
    }

    private void initListener() {

    }

    public void setOnPrivacyAgreementCallback(OnPrivacyAgreementCallback callback) {
        mCallback = callback;
    }

    public interface OnPrivacyAgreementCallback {
        void onPrivacyAgreementAgree();

        void onPrivacyAgreementDisagree();
    }
}
