/*
 * Edits the user's real name using the same pattern as the email screen. The "name" intent extra
 * prefills the field, and the toolbar's right text saves. That button is enabled only while the
 * input is non-empty and differs from the original. Saving trims the name, rejects blank input and
 * sends it through ModifyNamePresenter. On success the new name is written to SPStaticUtils under
 * "realName", and two events are posted on the default EventBus before the screen closes: a
 * journal-draft event with the rename action and a UserInfoModifyEvent with type 0.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.JournalDraftActionEvent;
import com.ralvobex.crm.bean.mine.UserInfoModifyEvent;
import com.ralvobex.crm.presenter.ModifyNamePresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.viewinterface.loginregist.ModifyNameView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:修改姓名
 **/
public class ModifyNameActivity extends BaseActivity2<ModifyNamePresenter> implements ModifyNameView {

    /**
     * 原姓名
     */
    private String originname = "";
    /**
     * 最终姓名
     */
    private String realname = "";

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.et_modify_name)
    EditText etModifyName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置系统状态栏占位item的高度
        int statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
        myToolbar.setToolBarPaddingTop(statusBarHeight);
        // Stays disabled until the watcher sees a different non-empty name.
        myToolbar.setRightTvTextEnable(false);
        originname = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(originname)) {
            etModifyName.setText(originname);
            etModifyName.setSelection(originname.length());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        myToolbar.setToolbarClickListener(new MyToolbar.ToolbarClickListener() {
            @Override
            public void onRightTvClick() {
                // Unlike the email screen there is no format check; only a name that is empty
                // after trimming is refused.
                realname = etModifyName.getText().toString().trim();
                if (TextUtils.isEmpty(realname)) {
                    ToastUtils.showToast(mContext, "请输入您的姓名");
                    return;
                }
                //数据请求
                modifyName();
            }

            @Override
            public void onRightIvClick(boolean isShowDefault) {

            }
        });
        etModifyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String currentInput = charSequence.toString();
                // The untrimmed input is compared with the original, so adding a trailing space
                // enables saving even though the trimmed value sent is the same name.
                if (!TextUtils.equals(originname, currentInput) && charSequence.length() != 0) {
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
     * Puts realname into a JSON object serialised under "body" and sends it to the same modify
     * path the email screen uses.
     */
    private void modifyName() {
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("realname", realname);
        } catch (JSONException e) {
        }
        Map<String, Object> params = new HashMap<>();
        params.put("body", paramObj.toString());
        createPresenter();
        basePresenter.execute2("p/adminUser/modify", 0, params);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new ModifyNamePresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }


    @Override
    public void onModifyNameOk() {
        ToastUtils.showToast(mContext, "修改成功");
        //通知日报界面也改变
        String newname = etModifyName.getText().toString().trim();
        // Saving before posting the events means subscribers that read the "realName" preference
        // see the new value.
        SPStaticUtils.put("realName", newname);
        JournalDraftActionEvent event = new JournalDraftActionEvent();
        event.setAction(JournalDraftActionEvent.ACTION_SOME_JOURNAL_DATA_CHANGE_REALNAME);
        event.setRealName(newname);
        EventBus.getDefault().post(event);

        // Type 0 marks a name change here, alongside type 1 for email in ModifyMailActivity.
        UserInfoModifyEvent event1 = new UserInfoModifyEvent(0,newname);
        EventBus.getDefault().post(event1);

        finish();

    }
}
