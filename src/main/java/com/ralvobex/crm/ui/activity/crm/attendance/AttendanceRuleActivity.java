/*
 * Shows the signed-in user's avatar, name and region, read from the JSON stored under "userInfo"
 * through SPStaticUtils and parsed with Gson. It also shows the work hours and address from the
 * AttendanceRuleConfig passed in the "rule" extra. Each part is filled on its own, so a missing
 * source leaves only its own views at their layout defaults.
 */
package com.ralvobex.crm.ui.activity.crm.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.crm.attendance.AttendanceRuleConfig;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class AttendanceRuleActivity extends BaseActivity2 {

    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_avatar)
    TextView tvAvatar;
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * The config is read back with getSerializableExtra, so the class must be Serializable.
     */
    public static void openInstance(Context context, AttendanceRuleConfig ruleConfig) {
        Intent intent = new Intent(context, AttendanceRuleActivity.class);
        intent.putExtra("rule", ruleConfig);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();

        String userInfo = SPStaticUtils.getString("userInfo");
        // A missing or empty string skips the user section.
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            UserInfoEntity userInfoEntity = gson.fromJson(userInfo, UserInfoEntity.class);
            if (userInfoEntity != null) {
                String img = userInfoEntity.getImg();
                String realname = userInfoEntity.getRealname();
                String address = userInfoEntity.getAddress();
                // AvatarUtils receives both the image view and the text view, along with the image
                // and name, and decides how to show the avatar.
                AvatarUtils.processAvatar(rivAvatar, tvAvatar, img, realname, userInfoEntity);
                tvRealname.setText(TextUtils.isEmpty(realname) ? "" : realname);
                // The label is always written, even when the address is empty.
                tvUserAddress.setText("所在地区：" + (TextUtils.isEmpty(address) ? "" : address));
            }
        }

        Intent intent = getIntent();
        // Returning here leaves the rule views at their layout defaults; the user section is
        // already filled.
        if (intent == null) {
            return;
        }

        AttendanceRuleConfig config = (AttendanceRuleConfig) intent.getSerializableExtra("rule");
        if (config == null) {
            return;
        }
        String onWork = config.getOnWork();
        String offWork = config.getOffWork();
        // A null time becomes empty, so an on-work time of 09:00 with no off-work time reads
        // "工作时间：09:00 - ".
        onWork = onWork == null ? "" : onWork;
        offWork = offWork == null ? "" : offWork;
        tvWorkTime.setText("工作时间：" + (onWork + " - " + offWork));
        String address = config.getAddress();
        tvAddress.setText(TextUtils.isEmpty(address) ? "" : address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_rule;
    }

}
