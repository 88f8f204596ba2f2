/*
 * Shows leave requests in a recycler list. Each row is read from the leave record held by a
 * VisitJournalAuditEntity and from the user who submitted it. Every bind first resets all views,
 * then fills title, description, avatar, creation date, leave type, start and end times, and an
 * audit status whose text color depends on the status code.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.utils.AvatarUtils;
import com.ralvobex.crm.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class AttendanceSignInAdapter extends CommonRcyAdapter<VisitJournalAuditEntity> {
    public AttendanceSignInAdapter(Context context, List<VisitJournalAuditEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Only delegates to the base listener setup and adds no listeners of its own.
     */
    @Override
    protected void initListener(ViewHolder viewHolder) {
        super.initListener(viewHolder);
    }

    @Override
    public void convert(ViewHolder holder, VisitJournalAuditEntity visitJournalAuditEntity, int position) {
        TextView mTvTitle = holder.getView(R.id.tv_title);
        TextView mTvDate = holder.getView(R.id.tv_date);
        TextView mTvType = holder.getView(R.id.tv_type);
        TextView mTvStartTime = holder.getView(R.id.tv_start_time);
        TextView mTvEndTime = holder.getView(R.id.tv_end_time);
        RoundedImageView mRivAvatar = holder.getView(R.id.riv_avatar);
        TextView mTvAvatar = holder.getView(R.id.tv_avatar);
        TextView mTvDesc = holder.getView(R.id.tv_desc);
        TextView mTvAuditStatus = holder.getView(R.id.tv_audit_status);

        // Entries without a leave record or a submitting user return early. Their views are
        // cleared first so nothing from an earlier item stays in this recycled holder.
        mTvTitle.setText("");
        mTvDate.setText("");
        mTvType.setText("");
        mTvStartTime.setText("");
        mTvEndTime.setText("");
        mTvDesc.setText("");
        mTvAvatar.setText("");
        mRivAvatar.setImageDrawable(null);
        mTvAuditStatus.setText("");
        // The status color is reset to the same gray used for unknown status codes, so rows that
        // return early show that gray too.
        mTvAuditStatus.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
        AskForLeaveEntity llEntity = visitJournalAuditEntity.getWorkHoliday();
        if (llEntity == null) {
            return;
        }

        MemberEntity adminUser = llEntity.getAdminUser();
        if (adminUser == null) {
            return;
        }

        // The submitter's name is read once and reused in the title, the avatar and the
        // description.
        String realname = CommonUtils.notNullString(adminUser.getRealname());
        mTvTitle.setText(realname + "提交的请假");

        AvatarUtils.processAvatar(mRivAvatar, mTvAvatar, adminUser.getImg(), realname, adminUser);
        mTvDesc.setText("由" + realname + "提交");
        // Creation time is shown through the date formatter, while the start and end times below
        // go through the year-to-minute formatter.
        mTvDate.setText(CommonUtils.standardToDate(llEntity.getCreatetime()));
        mTvType.setText("请假类型：" + llEntity.typeDesc());
        mTvStartTime.setText("开始时间：" + CommonUtils.standardToyyyyMMddHHmm(llEntity.getStartTime()));
        mTvEndTime.setText("结束时间：" + CommonUtils.standardToyyyyMMddHHmm(llEntity.getEndTime()));
        mTvAuditStatus.setText(llEntity.statusDesc());

        // Gray stays for any status other than 0, 1 or 2; for example, status 1 picks green_0EC691
        // and status 2 picks red_F11126.
        int color = R.color.gray_999999;
        switch (CommonUtils.notNullInteger(llEntity.getStatus())) {
            case 0:
                color = R.color.orange_ff6700;
                break;
            case 1:
                color = R.color.green_0EC691;
                break;
            case 2:
                color = R.color.red_F11126;
                break;
        }

        mTvAuditStatus.setTextColor(mContext.getResources().getColor(color));
    }
}
