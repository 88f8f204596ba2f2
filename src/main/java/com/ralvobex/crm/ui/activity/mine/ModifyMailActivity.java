/*
 * Edits the user's email address. The current address arrives as the "email" intent extra and
 * prefills the field, and the toolbar's right text acts as the save button. That button is enabled
 * only while the input is non-empty and differs from the original. Pressing it trims and validates
 * the address, then sends it through ModifyMailPresenter. On success a UserInfoModifyEvent
 * carrying type 1 and the new address is posted on the default EventBus, and the screen closes.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.mine.UserInfoModifyEvent;
import com.ralvobex.crm.presenter.ModifyMailPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.viewinterface.loginregist.ModifyMailView;
import com.torvetec.common.model.CommonValidateModel;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 编辑邮箱
 **/
public class ModifyMailActivity extends BaseActivity2<ModifyMailPresenter> implements ModifyMailView {

    /**
     * 原邮箱
     */
    private String originemail = "";
    /**
     * 最终邮箱
     */
    private String email = "";
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.et_modify_mail)
    EditText etModifyMail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_mail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置系统状态栏占位item的高度
        int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
        myToolbar.setToolBarPaddingTop(statusBarHeight);
        // Starts disabled, so nothing can be saved until the text watcher sees a change.
        myToolbar.setRightTvTextEnable(false);
        // getStringExtra returns null when the extra is absent. The isEmpty check below handles
        // that case, and the watcher then treats any non-empty input as a change.
        originemail = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(originemail)) {
            etModifyMail.setText(originemail);
            // Puts the cursor at the end of the prefilled address.
            etModifyMail.setSelection(originemail.length());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        myToolbar.setToolbarClickListener(new MyToolbar.ToolbarClickListener() {
            @Override
            public void onRightTvClick() {
                // Stored in the email field rather than a local variable, because onModifyMailOk
                // reads it later for the event.
                email = etModifyMail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showToast(mContext, "请输入您的邮箱");
                    return;
                }
                boolean emailStatus = CommonValidateModel.isEmail(email);
                if (!emailStatus) {
                    ToastUtils.showToast(mContext, "请输入正确的邮箱");
                    return;
                }
                //数据请求
                modifyMail();
            }

            @Override
            public void onRightIvClick(boolean isShowDefault) {

            }
        });
        etModifyMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String currentInput = charSequence.toString();
                if (!TextUtils.equals(originemail, currentInput) && charSequence.length() != 0) {
                    myToolbar.setRightTvTextEnable(true);
                } else {
                    myToolbar.setRightTvTextEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sends only the email key, inside a JSON string under "body". The presenter is created or
     * reattached just before the request.
     */
    private void modifyMail() {
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("email", email);
        } catch (JSONException e) {
        }
        Map<String, Object> params = new HashMap<>();
        params.put("body", paramObj.toString());
        createPresenter();
        // This is the same path ModifyNameActivity uses; the key inside the body decides which
        // field changes.
        basePresenter.execute2("p/adminUser/modify", 0, params);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new ModifyMailPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }


    @Override
    public void onModifyMailOk() {
        ToastUtils.showToast(mContext, "修改成功");
        //通知用户信息已修改
        UserInfoModifyEvent event = new UserInfoModifyEvent(1,email);
        EventBus.getDefault().post(event);

        finish();

    }
}
