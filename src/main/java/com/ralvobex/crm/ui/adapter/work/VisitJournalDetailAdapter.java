/*
 * Shows a visit journal detail screen as one list of mixed model objects. getItemViewType turns
 * each entry's runtime class into a number from 0 to 9. onCreateViewHolder inflates the matching
 * layout and holder for that number, and onBindViewHolder casts both the holder and the entry back
 * before calling bindHolder. The three switches have to stay in step, so a new model class needs a
 * branch in each. reloadData either replaces or appends entries in the list given to the
 * constructor.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.JounalEmptyReply;
import com.ralvobex.crm.bean.journal.JournalMaker;
import com.ralvobex.crm.bean.journal.PunchEntity;
import com.ralvobex.crm.bean.journal.ReplyEntity;
import com.ralvobex.crm.bean.journal.VisitItemContent;
import com.ralvobex.crm.bean.work.SigninPictureBean;
import com.ralvobex.crm.bean.work.SingleDataBean;
import com.ralvobex.crm.bean.work.VisitGroupBean;
import com.ralvobex.crm.bean.work.VisitRelatedBusiness;
import com.ralvobex.crm.bean.work.VisitRelationMember;
import com.ralvobex.crm.ui.viewholder.JournalEmptyReplyHolder;
import com.ralvobex.crm.ui.viewholder.JournalMakerViewHolder;
import com.ralvobex.crm.ui.viewholder.JournalPunchHolder;
import com.ralvobex.crm.ui.viewholder.JournalReplyHolder;
import com.ralvobex.crm.ui.viewholder.JournalWorkContentHolder;
import com.ralvobex.crm.ui.viewholder.work.RelatedBusinessHolder;
import com.ralvobex.crm.ui.viewholder.work.SigninPictureHolder;
import com.ralvobex.crm.ui.viewholder.work.SingleDataHolder;
import com.ralvobex.crm.ui.viewholder.work.VisitGroudHeadHolder;
import com.ralvobex.crm.ui.viewholder.work.VisitRelationMemberHolder;

import java.util.List;

/**
 * @desc 走访记录详情
 */
public class VisitJournalDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list, not a copy, so reloadData's changes are visible to the caller
     * too. A null list shows no rows.
     */
    private List<Object> mData;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public VisitJournalDetailAdapter(Context context, List<Object> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public List<Object> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Null data is ignored. With isClear the list is emptied, refilled and fully refreshed.
     * Otherwise the entries are appended: with 5 existing and 3 new items,
     * notifyItemRangeInserted(5, 3) is sent, but appending to an empty list triggers a full
     * refresh. When mData itself is null, nothing happens.
     */
    public void reloadData(final List<Object> data, boolean isClear) {
        if (data == null)
            return;
        if (mData != null) {
            if (isClear) {
                mData.clear();
                mData.addAll(data);
                notifyDataSetChanged();
            } else {
                int curSize = mData.size();
                mData.addAll(data);
                if (curSize > 0) {
                    notifyItemRangeInserted(curSize, data.size());
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first instanceof test that matches wins, so a class that extends an earlier-tested
        // class gets that earlier number. Objects matching none of the tests get the base class's
        // value.
        Object obj = mData.get(position);
        if (obj instanceof JournalMaker) {
            return 0;
        } else if (obj instanceof VisitItemContent) {
            return 1;
        } else if (obj instanceof VisitGroupBean) {
            return 2;
        } else if (obj instanceof PunchEntity) {
            return 3;
        } else if (obj instanceof VisitRelatedBusiness) {
            return 4;
        } else if (obj instanceof ReplyEntity) {
            return 5;
        } else if (obj instanceof JounalEmptyReply) {
            return 6;
        } else if (obj instanceof VisitRelationMember) {
            return 7;
        } else if (obj instanceof SingleDataBean) {
            return 8;
        } else if (obj instanceof SigninPictureBean) {
            return 9;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each number pairs one layout with one holder class; type 6 inflates the empty_view
        // layout for the empty-reply entry.
        switch (viewType) {
            case 0:
                return new JournalMakerViewHolder(mLayoutInflater.inflate(R.layout.item_journal_detail_journal_maker, parent, false));
            case 1:
                return new JournalWorkContentHolder(mLayoutInflater.inflate(R.layout.item_journal_work_content, parent, false));
            case 2:
                return new VisitGroudHeadHolder(mLayoutInflater.inflate(R.layout.item_visit_detail_group_head, parent, false));
            case 3:
                return new JournalPunchHolder(mLayoutInflater.inflate(R.layout.item_journal_punch, parent, false));
            case 4:
                return new RelatedBusinessHolder(mLayoutInflater.inflate(R.layout.item_related_business, parent, false));
            case 5:
                return new JournalReplyHolder(mLayoutInflater.inflate(R.layout.item_journal_detail_reply, parent, false));
            case 6:
                return new JournalEmptyReplyHolder(mLayoutInflater.inflate(R.layout.empty_view, parent, false));
            case 7:
                return new VisitRelationMemberHolder(mLayoutInflater.inflate(R.layout.item_visit_relationmembers, parent, false));
            case 8:
                return new SingleDataHolder(mLayoutInflater.inflate(R.layout.item_single_data, parent, false));
            case 9:
                return new SigninPictureHolder(mLayoutInflater.inflate(R.layout.item_signin_picture, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the entry, so each cast below matches the holder that
        // onCreateViewHolder built for the same number.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ((JournalMakerViewHolder) holder).bindHolder((JournalMaker) mData.get(position));
                break;
            case 1:
                ((JournalWorkContentHolder) holder).bindHolder((VisitItemContent) mData.get(position));
                break;
            case 2:
                ((VisitGroudHeadHolder) holder).bindHolder((VisitGroupBean) mData.get(position));
                break;
            case 3:
                ((JournalPunchHolder) holder).bindHolder((PunchEntity) mData.get(position));
                break;
            case 4:
                ((RelatedBusinessHolder) holder).bindHolder((VisitRelatedBusiness) mData.get(position));
                break;
            case 5:
                ((JournalReplyHolder) holder).bindHolder((ReplyEntity) mData.get(position));
                break;
            case 6:
                ((JournalEmptyReplyHolder) holder).bindHolder((JounalEmptyReply) mData.get(position));
                break;
            case 7:
                ((VisitRelationMemberHolder) holder).bindHolder((VisitRelationMember) mData.get(position));
                break;
            case 8:
                ((SingleDataHolder) holder).bindHolder((SingleDataBean) mData.get(position));
                break;
            case 9:
                ((SigninPictureHolder) holder).bindHolder((SigninPictureBean) mData.get(position));
                break;
        }
    }

}
