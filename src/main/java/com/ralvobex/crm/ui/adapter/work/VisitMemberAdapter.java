/*
 * Binds each MemberEntity to a row with an avatar, the real name and an optional review mark.
 * AvatarUtils.processAvatar receives the image view, a text view, the image URL, the name and the
 * entity, and fills in the avatar from them.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

/**
 * @desc 成员列表adapter，显示头像、姓名和审批标记
 */
public class VisitMemberAdapter extends CommonRcyAdapter<MemberEntity> {
    public VisitMemberAdapter(Context context, List<MemberEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MemberEntity remember, int position) {
        RoundedImageView ivImg = holder.getView(R.id.riv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvAvatar = holder.getView(R.id.tv_avatar);
        ImageView ivTag = holder.getView(R.id.iv_examine_tag);
        String img = remember.getImg();
        String realname = remember.getRealname();
        AvatarUtils.processAvatar(ivImg, tvAvatar, img, realname, remember);
        tvName.setText(realname);

        // The mark is hidden first so that a recycled row does not keep the previous member's
        // mark. Status 1 shows the pass mark, status 2 shows the reject mark, and any other value
        // leaves it hidden.
        ivTag.setVisibility(View.GONE);
        if (remember.getExamineStatus() == 1) {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.mipmap.pass_mark);
        } else if (remember.getExamineStatus() == 2) {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.mipmap.reject_mark);
        }
    }
}
