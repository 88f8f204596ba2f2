/*
 * Binds MemberEntity rows for choosing copy recipients and receivers: avatar, real name and a
 * check icon chosen from isChecked. The avatar is filled by AvatarUtils.processAvatar, using the
 * image URL, the name and the entity.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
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
 * @desc 抄送人、接收人选择
 */
public class VisitReceiverAdapter extends CommonRcyAdapter<MemberEntity> {
    public VisitReceiverAdapter(Context context, List<MemberEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MemberEntity remember, int position) {
        RoundedImageView ivImg = holder.getView(R.id.riv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivTag = holder.getView(R.id.iv_tag);
        TextView tvAvatar = holder.getView(R.id.tv_avatar);
        String img = remember.getImg();
        String realname = remember.getRealname();
        AvatarUtils.processAvatar(ivImg, tvAvatar, img, realname, remember);
        tvName.setText(realname);
        // The checked and unchecked drawables follow the entity's isChecked flag at bind time.
        ivTag.setImageResource(remember.isChecked() ? R.drawable.receiver_checked : R.drawable.receiver_unchecked);
    }

    /**
     * Runs the base class's handling and then sets the check icon again, so this bind path always
     * ends with the icon matching isChecked. After toggling a member's flag, this path refreshes
     * the row.
     */
    @Override
    protected void convertItemViewHolder(ViewHolder holder, MemberEntity remember, int position) {
        super.convertItemViewHolder(holder, remember, position);
        ImageView ivTag = holder.getView(R.id.iv_tag);
        ivTag.setImageResource(remember.isChecked() ? R.drawable.receiver_checked : R.drawable.receiver_unchecked);
    }
}
