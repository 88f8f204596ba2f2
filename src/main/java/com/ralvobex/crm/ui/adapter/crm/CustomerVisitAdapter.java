/*
 * Renders visit-journal entries: the author's name and avatar, an optional visit-content section,
 * an optional issue section, a date and a status mark. convert fills the row, and
 * convertItemViewHolder sets the author name again after calling the base-class step. The content
 * sections, the date and the mark are given a value or visibility on every bind, so recycled rows
 * do not carry over the previous entry.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomerVisitAdapter extends CommonRcyAdapter<VisitJournalBean> {

    /**
     * Holds the callback passed to setOnOperateCallback, which takes a view and an adapter
     * position.
     */
    private OnOperateCallback mCallback;

    public CustomerVisitAdapter(Context context, List<VisitJournalBean> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, VisitJournalBean visitRecordBean, int position) {
        RoundedImageView roundedImageView = viewHolder.getView(R.id.riv_avatar);
        TextView tvAvatar = viewHolder.getView(R.id.tv_avatar);
        TextView tvName = viewHolder.getView(R.id.user_name);
        LinearLayout llVisitContent = viewHolder.getView(R.id.ll_visit_content);
        TextView tvVisitContent = viewHolder.getView(R.id.tv_visit_content);
        LinearLayout llIssue = viewHolder.getView(R.id.ll_issue);
        TextView tvQuestionContent = viewHolder.getView(R.id.tv_question_content);
        TextView tvCreateTime = viewHolder.getView(R.id.create_time);
        ImageView ivReadStatus = viewHolder.getView(R.id.iv_journal_status);

        MemberEntity creator = visitRecordBean.getAdminUser();
        // With no admin user, the name text is cleared. AvatarUtils gets the rounded image view,
        // the text avatar view, the image value and the real name only when a creator exists.
        if (creator != null) {
            String realName = creator.getRealname();
            tvName.setText(realName);
            AvatarUtils.processAvatar(roundedImageView, tvAvatar, creator.getImg(), realName, creator);
        } else {
            tvName.setText(null);
        }

        String journalcontent = visitRecordBean.getJournalcontent();
        // An empty value hides the whole ll_visit_content container rather than leaving an empty
        // line; the issue block below follows the same rule.
        if (TextUtils.isEmpty(journalcontent)) {
            llVisitContent.setVisibility(View.GONE);
        } else {
            llVisitContent.setVisibility(View.VISIBLE);
            tvVisitContent.setText(journalcontent);
        }

        String trouble = visitRecordBean.getTrouble();
        if (TextUtils.isEmpty(trouble)) {
            llIssue.setVisibility(View.GONE);
        } else {
            llIssue.setVisibility(View.VISIBLE);
            tvQuestionContent.setText(trouble);
        }


        String createTime = visitRecordBean.getCreateTime();
        // The field is cleared first, so an empty value or a parse failure leaves it blank instead
        // of showing the date of an earlier entry.
        tvCreateTime.setText(null);
        // Only the leading year-month-day part is parsed and reprinted, because
        // SimpleDateFormat.parse ignores any trailing time text.
        if (!TextUtils.isEmpty(createTime)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date parseDate = simpleDateFormat.parse(createTime);
                tvCreateTime.setText(simpleDateFormat.format(parseDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The two checks run in order and the reply check wins. readStatus 1 with replyStatus 0
        // shows the read mark. replyStatus 1 shows the reply mark whatever readStatus is. The icon
        // is hidden only when neither status is 1.
        if (visitRecordBean.getReadStatus() == 1) {
            ivReadStatus.setVisibility(View.VISIBLE);
            ivReadStatus.setImageResource(R.drawable.readed_mark);
        } else {
            ivReadStatus.setVisibility(View.GONE);
        }
        if (visitRecordBean.getReplyStatus() == 1) {
            ivReadStatus.setVisibility(View.VISIBLE);
            ivReadStatus.setImageResource(R.drawable.replyed_mark);
        }
    }

    @Override
    protected void convertItemViewHolder(ViewHolder viewHolder, VisitJournalBean visitRecordBean, int position) {
        super.convertItemViewHolder(viewHolder, visitRecordBean, position);
        // Sets user_name only when an admin user exists; with none, this step leaves the text view
        // as it is.
        MemberEntity employee = visitRecordBean.getAdminUser();
        if (employee != null) {
            ((TextView) viewHolder.getView(R.id.user_name)).setText(employee.getRealname());
        }

    }

    /**
     * Click contract that receives the tapped view and the row's adapter position.
     */
    public interface OnOperateCallback {
        void onOperate(View view, int position);
    }

    public void setOnOperateCallback(OnOperateCallback onOperateCallback) {
        this.mCallback = onOperateCallback;
    }

}
