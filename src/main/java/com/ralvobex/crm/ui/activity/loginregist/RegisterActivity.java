/*
 * Collects an account, a real name and two password entries for a new account and sends them as a
 * registration request through RegisterPresenter. Every text change in the four inputs runs
 * updateLoginButton, which recolours the register button and makes it clickable only when all four
 * are non-blank. A click on the button checks the agreement toggle and that the passwords match,
 * then builds a JSON body and hands it to the presenter. The presenter reports success through
 * onRegisterOk, which closes the screen. Back presses are swallowed, so onRegisterOk's finish is
 * the only exit these methods provide.
 */
package com.ralvobex.crm.ui.activity.loginregist;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvobex.crm.R;
import com.ralvobex.crm.presenter.loginregist.RegisterPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.CommonH5Activity;
import com.ralvobex.crm.ui.viewinterface.loginregist.RegisterView;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity2<RegisterPresenter> implements RegisterView {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_realName)
    EditText etRealName;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ib_pwd_status)
    ImageButton ibPwdStatus;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_footer)
    ImageView ivFooter;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ib_protocol)
    ImageButton ibProtocol;
    @BindView(R.id.tv_protocal)
    TextView tvProtocal;

    /**
     * Toggled by setPwdVisible. It starts false and decides which icon and transformation etPwd
     * gets on the next toggle.
     */
    private boolean isPwdVisible;
    /**
     * Starts false, so the agreement box must be tapped before any registration request is sent.
     * Each tap flips it.
     */
    private boolean mProtocolChecked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The register button gets its own GradientDrawable here. updateLoginButton later casts
        // the background back to GradientDrawable and recolours it, so putting a different
        // drawable type here would make that cast fail.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(mContext, R.color.orange_FFDCC4));
        drawable.setCornerRadius(CommonUtils.dp2px(mContext, 48));
        tvRegister.setBackground(drawable);
        tvRegister.setClickable(false);

        // One drawable instance is shared by the account, name, password row and confirm inputs,
        // so any later change to its colour or radius affects all four together.
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
        drawable1.setCornerRadius(CommonUtils.dp2px(mContext, 5));
        etAccount.setBackground(drawable1);
        etRealName.setBackground(drawable1);
        llPwd.setBackground(drawable1);
        etPwd2.setBackground(drawable1);
        int screenWidth = CommonUtils.getScreenSize(mContext).x;
        // The footer height keeps an 85:750 ratio to screen width using integer division. On a
        // 1080 px wide screen that is 1080 * 85 / 750 = 122 px.
        int morelogin_footerHeight = screenWidth * (85) / 750;
        // The cast requires ivFooter's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFooter.getLayoutParams();
        layoutParams.height = morelogin_footerHeight;
        ivFooter.setLayoutParams(layoutParams);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All four watchers do the same thing in onTextChanged: they re-evaluate the button state
        // after every keystroke.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens the policy page in the shared H5 screen. It does not change mProtocolChecked.
        tvProtocal.setOnClickListener(v -> {
            CommonH5Activity.openCommonH5(mContext, "http://www.policy.example/myhtml/privacy.html");
        });
    }

    /**
     * Derives the register button's state from the current input. The trimmed texts are read, the
     * button is reset to unclickable with the pale colour, and it is switched to clickable with
     * the theme colour only if none of the texts is empty. For example, a name field holding only
     * spaces trims to "" and keeps the button disabled.
     */
    private void updateLoginButton() {
        String phone = etAccount.getText().toString().trim();
        String password = etRealName.getText().toString().trim();
        String password2 = etPwd.getText().toString().trim();
        String password3 = etPwd2.getText().toString().trim();
        // Reuses the drawable installed in initView instead of creating a new one.
        GradientDrawable drawable = (GradientDrawable) tvRegister.getBackground();

        tvRegister.setClickable(false);
        drawable.setColor(ContextCompat.getColor(mContext, R.color.orange_FFDCC4));
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(password2) && !TextUtils.isEmpty(password3)) {
            tvRegister.setClickable(true);
            drawable.setColor(ContextCompat.getColor(mContext, R.color.theme_color));

        }
        tvRegister.setBackground(drawable);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.ib_protocol, R.id.tv_register, R.id.ib_pwd_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_protocol:
                mProtocolChecked = !mProtocolChecked;
                ibProtocol.setImageResource(mProtocolChecked ? R.drawable.checked_rectangle_mark : R.drawable.unchecked_rectangle_mark);
                break;
            case R.id.tv_register:
                // The agreement check runs before the password comparison, so an unticked box is
                // reported first even when the passwords differ.
                if (!mProtocolChecked) {
                    ToastUtils.showToast(mContext, "请勾选服务协议与隐私政策");
                    return;
                }
                String userNameStr = etAccount.getText().toString().trim();
                String realNameStr = etRealName.getText().toString().trim();
                // Unlike the account and name, the passwords are compared and sent untrimmed, so
                // "abc" and "abc " count as different.
                String reppasswordStr1 = etPwd.getText().toString();
                String reppasswordStr2 = etPwd2.getText().toString();
                if (!TextUtils.equals(reppasswordStr1, reppasswordStr2)) {
                    ToastUtils.showToast(mContext, "两次输入的密码不一致");
                    return;
                }
                // The progress dialog is created before the request and held in the base class's
                // cpd field.
                createCommonProgressDialog();
                cpd.setMessage("注册中");
                // createPresenter builds the presenter and attaches this view only when needed, so
                // repeated clicks reuse one presenter.
                createPresenter();
                // The three fields go into a JSON object that is serialised to a string under
                // "body", and "type" is sent alongside as a plain parameter. If put throws, the
                // exception is ignored and whatever keys were already added are still sent.
                JSONObject paramObj1 = new JSONObject();
                try {
                    paramObj1.put("mobile", userNameStr);
                    paramObj1.put("realname", realNameStr);
                    paramObj1.put("password", reppasswordStr1);
                } catch (JSONException e) {
                }
                Map<String, Object> params = new HashMap<>();
                params.put("type", "android");
                params.put("body", paramObj1.toString());
                // The result comes back through RegisterView, and on success onRegisterOk runs.
                basePresenter.execute2("register", 0, params);
                break;
            case R.id.ib_pwd_status:
                setPwdVisible();
                break;
        }
    }

    /**
     * Each call flips isPwdVisible and swaps both the eye icon and etPwd's transformation method.
     * The confirm field etPwd2 keeps its transformation.
     */
    private void setPwdVisible() {
        isPwdVisible = !isPwdVisible;
        if (isPwdVisible) {
            ibPwdStatus.setImageDrawable(getResources().getDrawable(R.drawable.pwd_invisible_mark));
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ibPwdStatus.setImageDrawable(getResources().getDrawable(R.drawable.pwd_visible_mark));
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Places the cursor after the last character once the transformation changes, so typing
        // continues at the end.
        int index = etPwd.getText().toString().length();
        etPwd.setSelection(index);
    }

    /**
     * Called from onViewClicked before each request rather than once at start-up.
     */
    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new RegisterPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }


    /**
     * Shows a success toast and closes the screen. This is the only place in this class that
     * finishes the activity.
     */
    @Override
    public void onRegisterOk() {
        ToastUtils.showToast(mContext, "注册成功");
        finish();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
