/*
 * Shows VisitJournalAuditEntity rows for choosing an auditor: avatar, name, a coloured
 * audit-status badge, visit time, content and a radio-style check mark. The data comes from the
 * entity's admin record, and the check mark follows the entity's isChecked on both bind paths.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.util.List;

/**
 * 类描述：拜访审批人适配器
 */
public class VisitAuditorAdapter extends CommonRcyAdapter<VisitJournalAuditEntity> {

    public VisitAuditorAdapter(Context context, List<VisitJournalAuditEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, VisitJournalAuditEntity entity, int position) {
        RoundedImageView rivAvatar = holder.getView(R.id.riv_avatar);
        TextView tvAvatar = holder.getView(R.id.tv_avatar);//头像
        TextView userName = holder.getView(R.id.user_name);//用户名
        TextView tvAuditStatus = holder.getView(R.id.tv_audit_status);//(待审核、已驳回、已审核)
        TextView tvVisitTime = holder.getView(R.id.tv_visit_time);
        TextView tvVisitContent = holder.getView(R.id.tv_visit_content);
        ImageView ivCheckTag = holder.getView(R.id.iv_check_tag);

        VisitRecordBean recordBean = entity.getAdminRecord();


        // With no record, the avatar gets an empty image, an empty name and a blank MemberEntity.
        // The name, status and visit fields are cleared.
        if (recordBean == null) {
            AvatarUtils.processAvatar(rivAvatar, tvAvatar, "", "", new MemberEntity());
            userName.setText("");
            tvAuditStatus.setText("");
            tvAuditStatus.setBackground(null);
            tvVisitTime.setText("");
            tvVisitContent.setText("");
        } else {

            // In this branch the admin user from the record supplies both the avatar image and the
            // displayed name.
            MemberEntity memberEntity = recordBean.getAdminUser();
            String realname = memberEntity.getRealname();

            AvatarUtils.processAvatar(rivAvatar, tvAvatar, memberEntity.getImg(), realname, entity);

            userName.setText(realname);

            // 状态  1审核通过  2审核拒绝
            // 待审核、已驳回、已审核
            int colorId = R.color.gray_999999;
            // The badge colour starts grey; status 1 turns it green and status 2 turns it red,
            // while 0 and any other value stay grey. For example, status 2 gives a red badge.
            switch (recordBean.getRecordStatus()) {
                case 0:
                    break;
                case 1:
                    colorId = R.color.green_1AB394;
                    break;
                case 2:
                    colorId = R.color.red_F11126;
                    break;
            }

            // A new drawable is made each time with a corner radius from dp2px(1.5f), so the
            // colour from a previous row is not reused.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(CommonUtils.dp2px(mContext, 1.5f));
            drawable.setColor(mContext.getResources().getColor(colorId));
            tvAuditStatus.setBackground(drawable);

            // The badge text comes from recordStatusDesc, not from the switch, which only chooses
            // the colour.
            tvAuditStatus.setText(recordBean.recordStatusDesc());
            // The visit time is shown after a fixed label; a null time is concatenated as text.
            tvVisitTime.setText("拜访时间：" + recordBean.getVisitTime());
            tvVisitContent.setText(recordBean.getContent());
        }

        // The check mark is set on both branches, so rows without a record still show their
        // selection state.
        ivCheckTag.setImageResource(entity.isChecked() ? R.mipmap.radio_checked_mark : R.mipmap.radio_unchecked_mark);

    }

    /**
     * After the base bind, the check mark is set again from isChecked, so this path shows the
     * current selection too.
     */
    @Override
    protected void convertItemViewHolder(ViewHolder holder, VisitJournalAuditEntity remember, int position) {
        super.convertItemViewHolder(holder, remember, position);

        ImageView ivCheckTag = holder.getView(R.id.iv_check_tag);
        ivCheckTag.setImageResource(remember.isChecked() ? R.mipmap.radio_checked_mark : R.mipmap.radio_unchecked_mark);
    }
}
