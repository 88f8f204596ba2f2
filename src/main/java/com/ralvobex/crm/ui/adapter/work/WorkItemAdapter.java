/*
 * Binds a mixed feed of work records (visit approvals, visit journals, leave requests and
 * attendance marks) into one shared row layout for a RecyclerView. convert chooses a branch from
 * the item's numeric type, then fills the avatar, name, label, content and status sections.
 * Because rows are recycled, every branch sets the visibility of the status stamp, draft tag, more
 * button and both content sections. The more button reports clicks through a callback registered
 * with setOnOperateCallback. convertItemViewHolder can overwrite the name afterwards, and two
 * helpers reformat the server's full date-time strings for display.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.attendance.AskForLeaveEntity;
import com.ralvobex.crm.bean.crm.attendance.WorkMarkEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 说明：工作记录item 适配器
 */
public class WorkItemAdapter extends CommonRcyAdapter<VisitJournalAuditEntity> {

    /**
     * Optional listener for the more button; while it is null, clicks on that button are ignored.
     */
    private OnOperateCallback mCallback;

    public WorkItemAdapter(Context context, List<VisitJournalAuditEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void initListener(ViewHolder holder) {
        // Runs once per holder rather than per bind, so the listener reads the position when the
        // click happens and stays correct after items move; during a pending removal RecyclerView
        // can report NO_POSITION (-1).
        super.initListener(holder);
        ImageButton ibMore = holder.getView(R.id.ib_draft_journal_more);
        ibMore.setOnClickListener(v -> {
            if(null != mCallback) {
                mCallback.onOperate(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, VisitJournalAuditEntity t, int arg2) {
        RoundedImageView userHead = holder.getView(R.id.riv_avatar);
        TextView userName = holder.getView(R.id.user_name);
        TextView questionTitle = holder.getView(R.id.tv_question_title);
        TextView questionContent = holder.getView(R.id.tv_question_status);
        TextView createTime = holder.getView(R.id.create_time);
        TextView mark = holder.getView(R.id.tv_draft_mark);
        TextView punch = holder.getView(R.id.tv_punch);
        ImageView statusMark = holder.getView(R.id.iv_journal_status);
        ImageButton more = holder.getView(R.id.ib_draft_journal_more);
        TextView title = holder.getView(R.id.tv_visit_title);
        TextView content = holder.getView(R.id.tv_visit_content);
        TextView userFirst = holder.getView(R.id.tv_avatar);
        LinearLayout contentLayout = holder.getView(R.id.ll_visit_content);
        LinearLayout questionLayout = holder.getView(R.id.ll_issue);

        // Only the date part is shown; a missing or malformed timestamp yields an empty string
        // rather than an error.
        createTime.setText(dateFromDateTime(t.getCreateTime()));

        int type = t.getType();
        VisitRecordBean visitRecordBean = t.getAdminRecord();

        // Types 0, 1, 10, 14 and 15 all render as a visit approval built from the admin record.
        if(type == 0 || type == 1 || type == 10 || type == 14 || type == 15) {
            // 拜访审批item
            if(visitRecordBean == null) {
                // Without a record the row keeps only its label and date: the name is cleared,
                // both content sections are hidden and the avatar gets an empty placeholder
                // member.
                userName.setText("");
                contentLayout.setVisibility(View.GONE);
                questionLayout.setVisibility(View.GONE);
                AvatarUtils.processAvatar(userHead, userFirst, "", "", new MemberEntity());
            } else {
                MemberEntity memberEntity = visitRecordBean.getAdminUser();
                String memberName = memberEntity.getRealname();
                userName.setText(memberName);
                AvatarUtils.processAvatar(userHead, userFirst, memberEntity.getImg(), memberName, memberEntity);
                if(TextUtils.isEmpty(visitRecordBean.getContent())) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    content.setText(visitRecordBean.getContent());
                }

                questionLayout.setVisibility(View.VISIBLE);
                // Gray is the fallback for any record status other than 1 (green) and 2 (red); the
                // text itself comes from recordStatusDesc below.
                int colorId = R.color.gray_999999;
                switch (visitRecordBean.getRecordStatus()) {
                    case 1:
                        colorId = R.color.green_1AB394;
                        break;
                    case 2:
                        colorId = R.color.red_F11126;
                        break;
                }
                String status = visitRecordBean.recordStatusDesc();
                questionContent.setText(new SpanUtils().append(status).setForegroundColor(ContextCompat.getColor(mContext, colorId)).create());
            }
            // Approval rows never show a stamp, draft tag or more button, so all three are hidden
            // regardless of the record.
            statusMark.setVisibility(View.GONE);
            mark.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            punch.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.approval_mark), null, null, null);
            punch.setText(new SpanUtils().append("拜访审批").setForegroundColor(ContextCompat.getColor(mContext, R.color.green_1AB394)).create());
            title.setText("拜访事由");
            questionTitle.setText("审批状态");
        } else if(type == 2 || type == 3) {
            // 拜访日志item
            VisitJournalBean visitJournalBean = t.getAdminJournal();
            // Types 2 and 3 render from the journal; a missing journal clears the name and hides
            // both sections, like the approval case.
            if(visitJournalBean == null) {
              userName.setText("");
              contentLayout.setVisibility(View.GONE);
              questionLayout.setVisibility(View.GONE);
              AvatarUtils.processAvatar(userHead, userFirst, "", "", new MemberEntity());
            } else {
                MemberEntity memberEntity = visitJournalBean.getAdminUser();
                String memberName = memberEntity.getRealname();
                userName.setText(memberName);
                AvatarUtils.processAvatar(userHead, userFirst, memberEntity.getImg(), memberName, memberEntity);

                String journal = visitJournalBean.getJournalcontent();
                if(TextUtils.isEmpty(journal)) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    content.setText(journal);
                }

                // The problem section appears only when the journal has trouble text, shown in a
                // neutral gray.
                String trouble = visitJournalBean.getTrouble();
                if(TextUtils.isEmpty(trouble)) {
                    questionLayout.setVisibility(View.GONE);
                } else {
                    questionLayout.setVisibility(View.VISIBLE);
                    questionContent.setText(new SpanUtils().append(trouble).setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666)).create());
                }
            }

            // Hidden by default here; the non-draft checks below may show it again with a specific
            // stamp.
            statusMark.setVisibility(View.GONE);

            // 处理状态及操作
            GradientDrawable bg = new GradientDrawable();
            // The draft tag background is a yellow rounded rectangle with a 2dp corner, built in
            // code on every bind.
            bg.setColor(ContextCompat.getColor(mContext, R.color.yellow_FFB000));
            bg.setCornerRadius(CommonUtils.dp2px(mContext, 2f));
            mark.setBackground(bg);

            // Drafts show the draft tag and the more button (the only path that makes it visible)
            // and never get a status stamp.
            if(t.isDraftFlag()) {
                mark.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
            } else {
                mark.setVisibility(View.GONE);
                more.setVisibility(View.GONE);

                // Later checks override earlier ones: the read stamp is replaced by the reply
                // stamp when replyStatus is 1.
                if(visitJournalBean != null) {
                    if(visitJournalBean.getReadStatus() == 1) {
                        statusMark.setVisibility(View.VISIBLE);
                        statusMark.setImageResource(R.drawable.readed_mark);
                    } else {
                        statusMark.setVisibility(View.GONE);
                    }
                    if(visitJournalBean.getReplyStatus() == 1) {
                        statusMark.setVisibility(View.VISIBLE);
                        statusMark.setImageResource(R.drawable.replyed_mark);
                    }
                }

                // The invalid stamp comes from the admin record, not the journal, and wins over
                // both others; e.g. read 1, reply 1, record status 2 ends on invalidate_mark.
                if(visitRecordBean != null && visitRecordBean.getRecordStatus() == 2) {
                    statusMark.setVisibility(View.VISIBLE);
                    statusMark.setImageResource(R.drawable.invalidate_mark);
                }
            }

            punch.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.journal_mark), null, null, null);
            punch.setText(new SpanUtils().append("拜访日志").setForegroundColor(ContextCompat.getColor(mContext, R.color.orange_ff6700)).create());
            title.setText("拜访内容");
            questionTitle.setText("已遇到的问题");
        } else if(type == 4 || type == 5 || type == 6) {
            // 请假
            statusMark.setVisibility(View.GONE);
            mark.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);

            AskForLeaveEntity askForLeaveEntity = t.getWorkHoliday();
            if(askForLeaveEntity == null) {
                userName.setText("");
                AvatarUtils.processAvatar(userHead, userFirst, "", "", new MemberEntity());
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                MemberEntity memberEntity = askForLeaveEntity.getAdminUser();
                String memberName = memberEntity.getRealname();
                userName.setText(memberName);
                AvatarUtils.processAvatar(userHead, userFirst, memberEntity.getImg(), memberName, memberEntity);
                // The content line holds the leave type description under the fixed title set
                // below.
                content.setText(askForLeaveEntity.typeDesc());
            }

            // All three leave types share one icon and the same label text.
            int drawableId = R.drawable.home_qj;
            String remark = "请假";

            punch.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(drawableId), null, null, null);
            punch.setText(new SpanUtils().append(remark).setForegroundColor(ContextCompat.getColor(mContext, R.color.blue_14B0FF)).create());
            title.setText("请假类型");
        } else {
            // 考勤
            statusMark.setVisibility(View.GONE);
            mark.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);

            WorkMarkEntity workMarkEntity = t.getWorkMark();
            if(workMarkEntity == null) {
                userName.setText("");
                AvatarUtils.processAvatar(userHead, userFirst, "", "", new MemberEntity());
            } else {
                // markType 3 is a sign-in; every other value is treated as a clock-in record for
                // icon, label and title.
                Integer markType = workMarkEntity.getType();
                contentLayout.setVisibility(View.VISIBLE);
                // 签到 3
                boolean qd = markType == 3;
                MemberEntity memberEntity = workMarkEntity.getAdminUser();
                String memberName = memberEntity.getRealname();
                userName.setText(memberName);
                AvatarUtils.processAvatar(userHead, userFirst, memberEntity.getImg(), memberName, memberEntity);

                int drawableId = R.drawable.home_kq;
                String remark = "签到";
                if(!qd) {
                    drawableId = R.drawable.home_qd;
                    remark = "考勤";
                }

                punch.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(drawableId), null, null, null);
                // The label appends only the time of day, e.g. "签到 08:30:00"; a malformed mark
                // time leaves just the word followed by a space.
                punch.setText(new SpanUtils().append(remark + " " + timeFromDateTime(workMarkEntity.getMarkTime())).setForegroundColor(ContextCompat.getColor(mContext, R.color.blue_14B0FF)).create());
                title.setText(qd ? "签到备注" : "考勤打卡");
                // Types 1 and 2 get fixed start/end-of-work messages; any other type shows its
                // remark, and an empty remark hides the content section.
                if(markType == 1) {
                    content.setText("上班打卡成功");
                } else if(markType == 2) {
                    content.setText("下班打卡成功");
                } else {
                    String remarkStr = workMarkEntity.getRemark();
                    if(TextUtils.isEmpty(remarkStr)) {
                        contentLayout.setVisibility(View.GONE);
                    } else {
                        content.setText(remarkStr);
                    }
                }
            }
        }
    }

    @Override
    protected void convertItemViewHolder(ViewHolder holder, VisitJournalAuditEntity t, int arg2) {
        // After the base binding, the name is replaced with the admin record's user name only when
        // both the record and its user exist; otherwise the name set by convert stays.
        super.convertItemViewHolder(holder, t, arg2);
        VisitRecordBean visitJournalBean = t.getAdminRecord();
        if(visitJournalBean == null) {
            return;
        }
        MemberEntity memberEntity = visitJournalBean.getAdminUser();
        if(memberEntity == null) {
            return;
        }
        TextView userName = holder.getView(R.id.user_name);
        userName.setText(memberEntity.getRealname());
    }

    /** 设置更多按钮点击事件*/
    public void setOnOperateCallback(OnOperateCallback callback) {
        // Replaces any earlier callback; passing null turns the more button into a no-op.
        mCallback = callback;
    }

    /**
     * 根据给定的日期时间字符串获取时分秒字符串
     * @param dateTimeStr 日期字符串 给定格式 yyyy-MM-dd HH:mm:ss
     */
    private String timeFromDateTime(String dateTimeStr) {
        // Anything not exactly 19 characters long is rejected before parsing, e.g. "08:30" returns
        // an empty string; parse failures are logged and also return an empty string.
        if(TextUtils.isEmpty(dateTimeStr) || dateTimeStr.length() != 19) {
            return "";
        }

        Date date;
        try {
            // The input is parsed with the full pattern and formatted again with only hours,
            // minutes and seconds.
            SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            date = fromFormat.parse(dateTimeStr);
            SimpleDateFormat toFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            return toFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据给定的日期时间字符串获取日期字符串
     * @param dateTimeStr 日期字符串 给定格式 yyyy-MM-dd HH:mm:ss
     */
    private String dateFromDateTime(String dateTimeStr) {
        // Uses the same 19-character guard and failure handling as timeFromDateTime, but keeps the
        // year-month-day part.
        if(TextUtils.isEmpty(dateTimeStr) || dateTimeStr.length() != 19) {
            return "";
        }

        Date date;
        try {
            SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            date = fromFormat.parse(dateTimeStr);
            // Formatting the parsed Date, rather than cutting the string, means only text
            // SimpleDateFormat accepts is displayed.
            SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return toFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Receives the clicked more button and the holder's adapter position at the moment of the
     * click.
     */
    public interface OnOperateCallback {
        void onOperate(View view, int position);
    }
}
