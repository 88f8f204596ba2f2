/*
 * Binds one approver row: the avatar, the name, and a pass or reject stamp chosen from the
 * member's examine status.
 */
package com.ralvobex.crm.ui.viewholder.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;

public class ExamineMemberHolder extends TypeAbstractViewHolder<MemberEntity> {
    public ExamineMemberHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(MemberEntity dataModel) {
        super.bindHolder(dataModel);
        RoundedImageView rivAvatar = (RoundedImageView) getView(R.id.riv_avatar);
        TextView tvName = (TextView) getView(R.id.tv_name);
        TextView tvAvatar = (TextView) getView(R.id.tv_avatar);
        ImageView ivExamineTag = (ImageView) getView(R.id.iv_examine_tag);
        String avatar = dataModel.getImg();
        String realName = dataModel.getRealname();
        // AvatarUtils receives both avatar views, the image URL, the real name and the entity
        // itself, and sets up the avatar from them.
        AvatarUtils.processAvatar(rivAvatar, tvAvatar, avatar, realName,dataModel);
        tvName.setText(realName);
        // The stamp is hidden first because the holder is recycled. Status 1 shows the pass mark
        // and 2 the reject mark. Any other value leaves the stamp hidden, so it never carries over
        // from a previous row.
        ivExamineTag.setVisibility(View.GONE);
        if(dataModel.getExamineStatus()==1){
            ivExamineTag.setVisibility(View.VISIBLE);
            ivExamineTag.setImageResource(R.mipmap.pass_mark);
        }else if(dataModel.getExamineStatus()==2){
            ivExamineTag.setVisibility(View.VISIBLE);
            ivExamineTag.setImageResource(R.mipmap.reject_mark);
        }
    }
}
