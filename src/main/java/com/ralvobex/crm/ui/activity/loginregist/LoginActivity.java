/*
 * Login screen that collects an account, a password and an optional captcha, and sends them to
 * LoginPresenter once the agreement checkbox is ticked. Three text watchers keep the login button
 * grey and unclickable until the required fields are filled. A soft-keyboard listener shifts the
 * form so the button stays above the keyboard. After a successful login, onLoginOk posts a
 * LoginStatusEvent, starts MainActivity when AppManager.getIndex returns -1 for it, saves the
 * credentials for initData to prefill next time, and finishes with an upward exit animation;
 * swipe-back is disabled and back presses are swallowed.
 */
package com.ralvobex.crm.ui.activity.loginregist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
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

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.presenter.loginregist.LoginPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.CommonH5Activity;
import com.ralvobex.crm.ui.activity.MainActivity;
import com.ralvobex.crm.ui.viewinterface.loginregist.LoginView;
import com.torvetec.common.utlil.AppManager;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.SoftKeyboardManager;
import com.torvetec.common.utlil.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 登录页面
 */
public class LoginActivity extends BaseActivity2<LoginPresenter> implements SoftKeyboardManager.SoftKeyboardStateListener, LoginView {

    @BindView(R.id.iv_footer)
    ImageView ivFooter;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ib_pwd_status)
    ImageButton ibPwdStatus;
    @BindView(R.id.et_capcha)
    EditText etCapcha;
    @BindView(R.id.iv_captcha)
    ImageView ivCaptcha;
    @BindView(R.id.ll_captcha)
    LinearLayout llCaptcha;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ib_protocol)
    ImageButton ibProtocol;
    @BindView(R.id.tv_protocal)
    TextView tvProtocal;

    //软键盘管理者
    private SoftKeyboardManager mSoftKeyboardManager;

    //密码是否可见
    private boolean isPwdVisible;

    /**
     * Agreement checkbox state; login is refused while it is false. initData sets it to true when
     * saved credentials exist, because onLoginOk saves them only after a login that passed this
     * check.
     */
    private boolean mProtocolChecked = false;


    /**
     * Opens the login screen with a slide-in-from-bottom enter animation; the overridden finish()
     * pairs this with the out_from_top exit.
     */
    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.anim_stay);
    }

    @Override
    protected void initSwipeBackFinish() {
        // Together with the empty onBackPressed, this leaves neither a gesture nor the back key
        // that closes the screen.
        super.initSwipeBackFinish();
        //取消滑动返回
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        //设置按钮背景
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(mContext, R.color.orange_FFDCC4));
        background.setCornerRadius(CommonUtils.dp2px(mContext, 48));
        tvLogin.setBackground(background);
        // The login button starts disabled with a light orange fill; the text watchers later
        // recolour this same drawable in place.
        tvLogin.setClickable(false);

        // A single drawable object is shared by the account field and the password row, so any
        // change to it shows on both.
        background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(mContext, R.color.disclickable));
        background.setCornerRadius(CommonUtils.dp2px(mContext, 5));
        etAccount.setBackground(background);
        llPwd.setBackground(background);


        //设置footer的高度
        int width = CommonUtils.getScreenSize(mContext).x;
        // Keeps the footer at a 750:85 width-to-height ratio; on a 1080px-wide screen the height
        // is 1080 * 85 / 750 = 122 after integer division.
        int height = width * 85 / 750;
        // The cast requires the footer's parent to be a RelativeLayout; any other parent would
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFooter.getLayoutParams();
        layoutParams.height = height;
        ivFooter.setLayoutParams(layoutParams);

    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        super.initListener();
        // Reports keyboard show and hide on llContainer to onSoftKeyboardOpened and
        // onSoftKeyboardClosed; the listener is removed in onDestroy.
        mSoftKeyboardManager = new SoftKeyboardManager(llContainer);
        mSoftKeyboardManager.addSoftKeyboardStateListener(this);
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入的账号发生变化
                String content = s.toString();
                // Every change first resets the button to disabled and then enables it only if the
                // rules pass, so clearing a field disables it again. The field being edited is
                // checked untrimmed, while the other fields are checked trimmed.
                GradientDrawable background = (GradientDrawable) tvLogin.getBackground();
                tvLogin.setClickable(false);
                background.setColor(ContextCompat.getColor(mContext, R.color.orange_FFDCC4));

                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(etPwd.getText().toString().trim())) {

                    // isShown also requires every ancestor to be visible; while the captcha row is
                    // shown, an empty captcha keeps the button disabled.
                    if (llCaptcha.isShown()) {
                        //显示验证码时, 需填写验证码
                        if (!TextUtils.isEmpty(etCapcha.getText().toString().trim())) {
                            tvLogin.setClickable(true);
                            background.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                        }
                    } else {
                        tvLogin.setClickable(true);
                        background.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                    }
                }

                tvLogin.setBackground(background);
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
                //输入的密码发生变化
                String content = s.toString();
                // Mirrors the account watcher with the two fields swapped; when restored
                // credentials are set with setText while this watcher is attached, the button is
                // enabled just as for typed input.
                GradientDrawable background = (GradientDrawable) tvLogin.getBackground();
                tvLogin.setClickable(false);
                background.setColor(ContextCompat.getColor(mContext, R.color.orange_FFDCC4));

                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(etAccount.getText().toString().trim())) {

                    if (llCaptcha.isShown()) {
                        //显示验证码时, 需填写验证码
                        if (!TextUtils.isEmpty(etCapcha.getText().toString().trim())) {
                            tvLogin.setClickable(true);
                            background.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                        }
                    } else {
                        tvLogin.setClickable(true);
                        background.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                    }
                }

                tvLogin.setBackground(background);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCapcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入的验证码发生变化
                String content = s.toString();
                GradientDrawable background = (GradientDrawable) tvLogin.getBackground();
                tvLogin.setClickable(false);
                background.setColor(ContextCompat.getColor(mContext, R.color.orange_FFDCC4));

                // Requires all three fields, whether or not the captcha row is visible.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(etAccount.getText().toString().trim())
                        && !TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    tvLogin.setClickable(true);
                    background.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                }

                tvLogin.setBackground(background);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed privacy policy address through CommonH5Activity.
                CommonH5Activity.openCommonH5(mContext, "http://www.company.example/myhtml/privacy_policy.html");
            }
        });
    }

    /**
     * 设置数据
     */
    @Override
    protected void initData() {
        super.initData();
        //获取存放取来的账号和密码
        String account = SPStaticUtils.getString("account");
        String password = SPStaticUtils.getString("password");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            etAccount.setText(account);
            etPwd.setText(password);
            mProtocolChecked = true;
            ibProtocol.setImageResource(R.drawable.checked_rectangle_mark);
        }
    }


    /**
     * Ids without a matching case leave the switch with no action.
     */
    @OnClick({R.id.ib_pwd_status, R.id.tv_register, R.id.tv_login, R.id.ib_protocol, 2131362185})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_register://注册
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_login://登录
                // The agreement must be ticked before anything is sent; otherwise only a toast is
                // shown.
                if (!mProtocolChecked) {
                    ToastUtils.showToast(mContext, "请勾选服务协议与隐私政策");
                    return;
                }
                //显示progressDialog
                createCommonProgressDialog();
                cpd.setMessage("登录中");
                //创建presenter
                createPresenter();
                //组建提交数据
                String username = etAccount.getText().toString().trim();
                // The account is trimmed, but the password is sent exactly as typed, so leading
                // and trailing spaces are part of it.
                String password = etPwd.getText().toString();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("username", username);
                    jsonObject.put("password", password);
                } catch (JSONException e) {
                }
                // The presenter receives the JSON text as the "body" entry plus a fixed "type";
                // execute2 is called with the "login" key and 0, and success is delivered through
                // this view's onLoginOk.
                Map<String, Object> params = new HashMap<>();
                params.put("type", "android");
                params.put("body", jsonObject.toString());
                basePresenter.execute2("login", 0, params);
                break;
            case R.id.ib_pwd_status://密码的状态改变
                setPwdVisible();
                break;
            case R.id.ib_protocol://是否阅读协议
                // Each tap flips the agreement flag and swaps the checkbox image to match.
                mProtocolChecked = !mProtocolChecked;
                ibProtocol.setImageResource(mProtocolChecked ? R.drawable.checked_rectangle_mark : R.drawable.unchecked_rectangle_mark);
                break;
        }
    }

    //改变密码的可见性
    private void setPwdVisible() {

        isPwdVisible = !isPwdVisible;

        // A true flag masks the text with PasswordTransformationMethod and shows
        // pwd_invisible_mark; false shows plain text with pwd_visible_mark.
        if (isPwdVisible) {
            ibPwdStatus.setImageDrawable(getResources().getDrawable(R.drawable.pwd_invisible_mark));
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ibPwdStatus.setImageDrawable(getResources().getDrawable(R.drawable.pwd_visible_mark));
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        int length = etPwd.getText().toString().length();
        // Puts the cursor after the last character once the transformation method has changed.
        etPwd.setSelection(length);


    }

    /**
     * 获取视图的位置,并上移
     *
     * @param keyboardHeightInPx
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx, Rect rect) {

        //获取登录按钮的位置
        int[] location = new int[2];
        tvLogin.getLocationInWindow(location);
        // y is how far the login button's bottom lies below the visible area's bottom
        // (rect.bottom) in window coordinates; if y is 0 or less, the button is already clear and
        // nothing moves.
        int y = location[1] + tvLogin.getHeight() - rect.bottom;

        int px30 = CommonUtils.dp2px(mContext, 30);
        int px65 = CommonUtils.dp2px(mContext, 65);

        // The form moves up by exactly y. Smaller overlaps shrink the 65dp top padding, and larger
        // ones remove the padding and scroll the rest. At density 3 (px65 = 195), y = 120 gives a
        // top padding of 75, and y = 300 gives padding 0 plus a scroll of 105, since 195 + 105 =
        // 300.
        if (y > 0) {
            if (px65 > y) {
                llContainer.setPadding(px30, px65 - y, px30, 0);
            } else {
                llContainer.setPadding(px30, 0, px30, 0);
                llContainer.scrollTo(0, y - px65);
            }

        }
    }

    /**
     * 还原视图
     */
    @Override
    public void onSoftKeyboardClosed() {

        int px30 = CommonUtils.dp2px(mContext, 30);
        int px65 = CommonUtils.dp2px(mContext, 65);

        // Undoes both kinds of shift from onSoftKeyboardOpened, returning the padding and scroll
        // to the values that method starts from.
        llContainer.scrollTo(0, 0);
        llContainer.setPadding(px30, px65, px30, 0);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();

        // The presenter is created only once, and attachView is skipped when a view is already
        // attached, so repeated login taps reuse the same presenter.
        if (basePresenter == null)
            basePresenter = new LoginPresenter();

        if (!basePresenter.isViewAttached())
            basePresenter.attachView(this);
    }

    @Override
    public void onLoginOk(UserInfoEntity userInfo) {

        //发送登录成功消息
        LoginStatusEvent loginStatusEvent = new LoginStatusEvent();
        // Posted before this screen closes, so any subscriber on the default EventBus learns of
        // the login.
        EventBus.getDefault().post(loginStatusEvent);

        //是否主页
        AppManager instance = AppManager.getAppManager();
        int index = instance.getIndex(MainActivity.class);
        // A result of -1 is taken to mean MainActivity is not open, and only then is it started.
        if (index == -1) {
            mContext.startActivity(new Intent(mContext, MainActivity.class));
        }

        //保存用户名和密码
        String username = etAccount.getText().toString().trim();
        String password = etPwd.getText().toString();
        // Stored under the same keys initData reads, so the next visit prefills both fields and
        // the agreement tick.
        SPStaticUtils.put("account", username);
        SPStaticUtils.put("password", password);

        finish();
    }

    /**
     * 出栈动画, 上划
     */
    @Override
    public void finish() {
        super.finish();
        // Slides this screen out upward; 0 means the screen underneath gets no enter animation.
        overridePendingTransition(0, R.anim.out_from_top);

    }

    /**
     * super is not called, so the back key never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        //做拦截,强制登录
    }

    /**
     * 获取资源文件id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {

        // Unregisters this activity from the keyboard manager before the base teardown, so no
        // keyboard callback arrives after destruction.
        if (mSoftKeyboardManager != null)
            mSoftKeyboardManager.removeSoftKeyboardStateListener(this);

        super.onDestroy();
    }
}
