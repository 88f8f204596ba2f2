/*
 * Lists PunchEntity records, each drawn by a JournalPunchHolder that is always built deleteable.
 * Tapping a row's delete button removes that entry from the same list given to the constructor and
 * animates the removal.
 */
package com.ralvobex.crm.ui.adapter.journal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.PunchEntity;
import com.ralvobex.crm.ui.viewholder.JournalPunchHolder;

import java.util.List;

public class JournalPunchInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public JournalPunchInfoAdapter(Context context, List<PunchEntity> data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    private Context mContext;

    private List<PunchEntity> mData;

    private LayoutInflater mLayoutInflater;

    public List<PunchEntity> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is inflated from item_journal_punch and set deleteable at creation, so all
        // rows show delete support.
        JournalPunchHolder holder = new JournalPunchHolder(mLayoutInflater.inflate(R.layout.item_journal_punch, parent, false));
        holder.setDeleteable(true);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((JournalPunchHolder) holder).bindHolder(mData.get(position));
        ((JournalPunchHolder) holder).getView(R.id.ib_delete).setOnClickListener(view -> {
            // The position is read at click time, not taken from the bind argument, because
            // earlier removals shift rows without rebinding them.
            int adapterPosition = holder.getAdapterPosition();
            // NO_POSITION means the row is no longer tied to an adapter position, for example
            // during a removal animation, so the tap is ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // This removes from the stored list reference, so the change shows in whatever list
            // the caller passed in.
            getData().remove(adapterPosition);

            notifyItemRemoved(adapterPosition);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
