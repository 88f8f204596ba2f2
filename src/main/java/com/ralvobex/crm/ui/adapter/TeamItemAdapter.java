/*
 * Fills one recycler row per team member with an avatar, real name, optional role title, access
 * label and divider. Each bind sets every view, including visibility, so a recycled row keeps
 * nothing from the member it showed before.
 */
package com.ralvobex.crm.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class TeamItemAdapter extends CommonRcyAdapter<MemberEntity> {

    public TeamItemAdapter(Context context, List<MemberEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MemberEntity teamEntity, int position) {
        RoundedImageView mRivAvatar = holder.getView(R.id.riv_avatar);
        TextView mTvMemberName = holder.getView(R.id.tv_member_name);
        TextView mTvTitle = holder.getView(R.id.tv_title);
        TextView mTvAuthority = holder.getView(R.id.tv_authority);
        TextView mTvAvatar = holder.getView(R.id.tv_avatar);
        View mViewDivider = holder.getView(R.id.v_divider);

        String img = teamEntity.getImg();
        String name = teamEntity.getRealname();
        // Both avatar views are passed along with the image and the real name; how they are filled
        // is left to AvatarUtils.
        AvatarUtils.processAvatar(mRivAvatar, mTvAvatar, img, name, teamEntity);

        mTvMemberName.setText(name);

        String teamRoleName = teamEntity.getRoleName();
        // A null or empty role name hides the title with GONE, so it takes no space instead of
        // leaving a blank line.
        if (TextUtils.isEmpty(teamRoleName)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(teamRoleName);
        }

        int teamRole = teamEntity.getTeamRole();
        String teamRoleStr = "";
        // 0 gives 负责人 (person in charge), 1 gives 只读 (read only) and 2 gives 读写 (read and write);
        // any other value leaves the label empty.
        switch (teamRole) {
            case 0:
                teamRoleStr = "负责人";
                break;
            case 1:
                teamRoleStr = "只读";
                break;
            case 2:
                teamRoleStr = "读写";
                break;
        }
        mTvAuthority.setText(teamRoleStr);

        // Only the last row hides the divider: with 4 members, positions 0 to 2 show it and
        // position 3 does not.
        mViewDivider.setVisibility(position != mData.size() - 1 ? View.VISIBLE : View.GONE);
    }

}
