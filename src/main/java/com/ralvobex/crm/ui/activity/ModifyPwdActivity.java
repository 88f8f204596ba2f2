/*
 * Lets the user change their password. Three text fields control how the confirm button looks and
 * whether it can be clicked. A click runs the checks in a fixed order and shows a toast for the
 * first one that fails. Only when all pass are the old, new and repeated passwords sent to the
 * presenter, and onModifyPwdOk then closes the screen.
 */
package com.ralvobex.crm.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvobex.crm.R;
import com.ralvobex.crm.presenter.ModifyPwdPresenter;
import com.ralvobex.crm.ui.viewinterface.loginregist.ModifyPwdView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class ModifyPwdActivity extends BaseActivity2<ModifyPwdPresenter> implements ModifyPwdView {
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd_1)
    EditText etNewPwd1;
    @BindView(R.id.et_new_pwd_2)
    EditText etNewPwd2;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The confirm button starts pale and non-clickable because all three fields are empty when
        // the screen opens. updateConfirmStatus uses the same colour and 48 corner radius for that
        // state.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(mContext, R.color.orange_FFDCC4));
        drawable.setCornerRadius(CommonUtils.dp2px(mContext, 48));
        tvConfirm.setBackground(drawable);
        tvConfirm.setClickable(false);
    }

    /**
     * Enables the confirm button only when all three fields are non-empty. The check uses the
     * untrimmed text, so input made only of spaces still enables the button and is caught later by
     * the trimmed checks in onViewClicked.
     */
    private void updateConfirmStatus() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd1 = etNewPwd1.getText().toString();
        String newPwd2 = etNewPwd2.getText().toString();

        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd1) || TextUtils.isEmpty(newPwd2)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(mContext, R.color.orange_FFDCC4));
            drawable.setCornerRadius(CommonUtils.dp2px(mContext, 48));
            tvConfirm.setBackground(drawable);
            tvConfirm.setClickable(false);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
            drawable.setCornerRadius(CommonUtils.dp2px(mContext, 48));
            tvConfirm.setBackground(drawable);
            tvConfirm.setClickable(true);
        }
    }

    @Override
    protected void initListener() {
        // Each of the three watchers recomputes the button state on every change, so editing any
        // one field can enable or disable the button.
        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The checks run in this order: old password, new password, pattern match, repeated
        // password, equality. Only the first failure is reported.
        String oldPwd = etOldPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(mContext, "请输入旧密码");
            return;
        }
        String newPwd = etNewPwd1.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(mContext, "请输入要设置的新密码");
            return;
        }
        // createPresenter makes sure basePresenter exists and has this view attached before
        // isMatchPwd is called on it.
        createPresenter();
        boolean isMatch = basePresenter.isMatchPwd(newPwd);
        if (!isMatch) {
            ToastUtils.showToast(mContext, "新密码需是6-12位，数字和字母的组合");
            return;
        }
        String repeatPwd = etNewPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(repeatPwd)) {
            ToastUtils.showToast(mContext, "请重复输入要设置的新密码");
            return;
        }
        if (!TextUtils.equals(newPwd, repeatPwd)) {
            ToastUtils.showToast(mContext, "您前后两次输入的新密码不一致");
            return;
        }

        createCommonProgressDialog();
        cpd.setMessage("提交中...");
        // The three passwords are packed into one JSON object and sent as a string under the
        // single key "body", not as separate parameters.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldPwd", oldPwd);
            jsonObject.put("newPwd", newPwd);
            jsonObject.put("repeatPwd", repeatPwd);
        } catch (JSONException e) {
        }
        Map<String, Object> params = new HashMap<>();
        params.put("body", jsonObject.toString());
        basePresenter.execute2("p/adminUser/modifypwd", 0, params);
    }

    /**
     * Can be called more than once: it reuses an existing presenter and attaches this view only
     * when it is not already attached.
     */
    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new ModifyPwdPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onModifyPwdOk() {
        ToastUtils.showToast(mContext, "密码修改成功");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }
}
