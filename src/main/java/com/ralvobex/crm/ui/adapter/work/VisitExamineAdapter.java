/*
 * Shows a mixed list of MemberEntity and ExamineConnectingLine objects as one chain, using a
 * different view holder for each class. getItemViewType turns each object's class into a type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder and item
 * to that same pair. reloadData replaces or appends items and picks the matching change
 * notification.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.ExamineConnectingLine;
import com.ralvobex.crm.ui.viewholder.work.ExamineConnectingLineHolder;
import com.ralvobex.crm.ui.viewholder.work.ExamineMemberHolder;

import java.util.List;

public class VisitExamineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public VisitExamineAdapter(Context context, List<Object> data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    private Context mContext;

    private List<Object> mData;

    private LayoutInflater mLayoutInflater;

    public List<Object> getData() {
        return mData;
    }

    /**
     * A null data argument, or a null backing list, leaves the adapter unchanged.
     */
    public void reloadData(final List<Object> data, boolean isClear) {
        if (data == null) {
            return;
        }

        if (mData != null) {
            // Clearing reuses the existing list object, so references from getData stay valid, and
            // then redraws everything.
            if (isClear) {
                mData.clear();
                mData.addAll(data);

                notifyDataSetChanged();
            } else {
                // start is the old size, which is where the new items begin; with 4 existing items
                // and 3 new ones this calls notifyItemRangeInserted(4, 3).
                int start = mData.size();
                mData.addAll(data);

                if (start > 0) {
                    notifyItemRangeInserted(start, data.size());
                } else {
                    // When the list was empty before the append, a full refresh is used instead of
                    // a range insert.
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is MemberEntity and type 1 is ExamineConnectingLine; any other class gets the
        // value returned by the superclass.
        Object obj = mData.get(position);
        if (obj instanceof MemberEntity) {
            return 0;
        } else if (obj instanceof ExamineConnectingLine) {
            return 1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ExamineMemberHolder(mLayoutInflater.inflate(R.layout.item_visit_examine_member, parent, false));
            case 1:
                return new ExamineConnectingLineHolder(mLayoutInflater.inflate(R.layout.item_visit_examine_connectline, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the item, so each holder is cast to the same class
        // onCreateViewHolder made for that type.
        switch (getItemViewType(position)) {
            case 0:
                ((ExamineMemberHolder) holder).bindHolder((MemberEntity) mData.get(position));
                break;
            case 1:
                ((ExamineConnectingLineHolder) holder).bindHolder((ExamineConnectingLine) mData.get(position));
                break;
        }
    }
}
