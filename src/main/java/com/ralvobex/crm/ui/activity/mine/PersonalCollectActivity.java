/*
 * Shows a screen listing the kinds of personal data the app collects. Tapping a row opens
 * PersonalDescribeActivity with that item's label, the user's current value, its purpose and where
 * it is used. initView reads the user record once from the "userInfo" preference string through
 * Gson and keeps it in userInfo. onClick depends on that record and refuses to navigate while it
 * is null. PersonalCollectActivity_ViewBinding routes every listed row to onClick, and the view id
 * picks the row.
 */
package com.ralvobex.crm.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

public class PersonalCollectActivity extends BaseActivity2 {


    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    /**
     * Stays null when the preference is missing or empty; a malformed JSON string makes Gson throw
     * inside initView instead.
     */
    private UserInfoEntity userInfo =null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_collect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Moves the toolbar's content down by the status bar height, so the title does not sit
        // under the status bar.
        int statusBarHeight=  CommonUtils.getStatusBarHeight(this);
        myToolbar.setToolBarPaddingTop(statusBarHeight);
        myToolbar.setRightTvTextEnable(false);
        // Read each time the screen is created, so the rows reflect whatever record is stored at
        // that moment.
        String userInfoJson = SPStaticUtils.getString("userInfo");
        if(!TextUtils.isEmpty(userInfoJson)){
            userInfo = new Gson().fromJson(userInfoJson,UserInfoEntity.class);
        }
    }




    @OnClick({R.id.rl_realName, R.id.rl_sex, R.id.rl_position,R.id.rl_image,R.id.rl_email, R.id.rl_department, R.id.rl_superior, R.id.rl_post,R.id.rl_mobile})
    public void onClick(View view) {
        // This guard applies to every row, including position and photo, which show fixed text and
        // never read userInfo.
        if(userInfo==null){
            ToastUtils.showToast((Context) mContext,"读取用户信息失败");
            return;
        }

        switch (view.getId()) {
            case R.id.rl_mobile:
                // A getter returning null is fine here, because PersonalDescribeActivity shows an
                // empty string for null content.
                PersonalDescribeActivity.openInstance(mContext,"手机号",userInfo.getMobile(),"作为用户账号", "用户注册、登录");
                break;
            case R.id.rl_realName:
                PersonalDescribeActivity.openInstance(mContext,"姓名",userInfo.getRealname(),"用于企业、部门等人员管理等功能", "修改个人资料、考勤打卡、外出拜访申请与打卡");
                break;
            case R.id.rl_sex:
                // Maps the numeric code to a label: 1 gives the first label and 2 the second. Any
                // other value, such as 0, gives an empty string, so the detail screen shows a
                // blank value.
                int sexValue = userInfo.getSex();
                String sexText ;
                if (sexValue == 1) {
                    sexText ="男";
                } else if(sexValue == 2){
                    sexText = "女";
                } else {
                    sexText ="";
                }
                PersonalDescribeActivity.openInstance(mContext,"性别",sexText,"用户自行完善设置", "修改个人资料、自愿设置等");
                break;
            case R.id.rl_email:
                PersonalDescribeActivity.openInstance(mContext,"邮箱",userInfo.getEmail(),"用于用户所在企业或部门内部通信", "修改个人资料、自愿设置等");
                break;
                case R.id.rl_department:
                PersonalDescribeActivity.openInstance(mContext,"部门",userInfo.getDeptName(),"用于用户所在企业或部门内部人员管理", "企业、部门结构层次归属管理。");
                break;
            case R.id.rl_superior:
                PersonalDescribeActivity.openInstance(mContext,"直属上级",userInfo.getParentName(),"用于用户所在企业或部门内部人员管理", "企业、部门结构层次归属管理。");
                break;
            case R.id.rl_post:
                PersonalDescribeActivity.openInstance(mContext,"岗位",userInfo.getPost(),"用于用户所在企业或部门内部人员管理", "企业、部门结构层次归属管理。");
                break;
            case R.id.rl_position:
                // The position and photo rows pass fixed descriptive text instead of a user field,
                // so every user sees the same value.
                PersonalDescribeActivity.openInstance(mContext,"位置","考勤/外出打卡定位","用于用户考勤、外出等位置获取", "日常考勤、外出拜访、选择目标拜访地址等");
                break;
            case R.id.rl_image:
                PersonalDescribeActivity.openInstance(mContext,"照片与视频","考勤/外出拍照","用于用户考勤、外出等拍照取证", "日常考勤、外出拜访等拍照取证上传");
                break;
        }
    }
}
