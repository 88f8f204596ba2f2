/*
 * Lists attendance punch records from WorkMarkEntity. Each row shows a type label plus the mark
 * time, the address, and a tv_not_use view for types other than 3; type 3 entries can also open
 * remark and visit-content sections. A divider is drawn under every row except the last. typeDesc
 * turns the values 1, 2 and 3 into labels.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.attendance.WorkMarkEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.utils.CommonUtils;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class WorkMarkInfoAdapter extends CommonRcyAdapter<WorkMarkEntity> {

    public WorkMarkInfoAdapter(Context context, List<WorkMarkEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, WorkMarkEntity workMarkEntity, int position) {
        TextView punchTime = viewHolder.getView(R.id.tv_punch_time);
        TextView notUse = viewHolder.getView(R.id.tv_not_use);
        TextView address = viewHolder.getView(R.id.tv_address);
        LinearLayout llOutRemark = viewHolder.getView(R.id.ll_out_remark);
        TextView outRemark = viewHolder.getView(R.id.tv_out_remark);
        LinearLayout llOutReason = viewHolder.getView(R.id.ll_out_reason);
        TextView outReason = viewHolder.getView(R.id.tv_out_reason);
        View line = viewHolder.getView(R.id.v_line);

        Integer type = CommonUtils.notNullInteger(workMarkEntity.getType());
        String markTime = CommonUtils.notNullString(workMarkEntity.getMarkTime());

        // The check compares against the current data size, so with 4 items only position 3 hides
        // the line.
        line.setVisibility(position + 1 == mData.size() ? View.GONE : View.VISIBLE);
        // For type 1 and a mark time of "08:30", this gives "上班 08:30"; an unknown type leaves a
        // leading space.
        punchTime.setText(typeDesc(type) + " " + markTime);

        // The view is shown only when type is not 3 and getApply() is false, so it is always
        // hidden for type 3 entries.
        notUse.setVisibility(type != 3 ? (workMarkEntity.getApply() ? View.GONE : View.VISIBLE) : View.GONE);

        address.setText(CommonUtils.notNullString(workMarkEntity.getAddress()));

        // Both optional sections are hidden before the checks, so a recycled row that last showed
        // a type 3 entry does not keep them for another type.
        llOutRemark.setVisibility(View.GONE);
        llOutReason.setVisibility(View.GONE);

        if (type == 3) {
            String remark = workMarkEntity.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                outRemark.setText(remark);
                llOutRemark.setVisibility(View.VISIBLE);
            }

            VisitRecordBean adminRecord = workMarkEntity.getAdminRecord();
            if (adminRecord != null) {
                String visitContent = adminRecord.getContent();
                if (!TextUtils.isEmpty(visitContent)) {
                    outReason.setText(visitContent);
                    llOutReason.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns an empty string for any type other than 1, 2 or 3.
     */
    private String typeDesc(Integer type) {
        String desc = "";
        if (type == 1) {
            desc = "上班";
        } else if (type == 2) {
            desc = "下班";
        } else if (type == 3) {
            desc = "签到";
        }
        return desc;
    }
}
