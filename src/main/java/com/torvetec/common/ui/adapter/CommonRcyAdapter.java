package com.torvetec.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

/**
 * Single-layout list adapter: every row inflates itemLayoutId and is filled by convert. A change
 * notified with a payload goes to convertItemViewHolder instead, for a partial rebind.
 */
public abstract class CommonRcyAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;

    /**
     * The list given to the constructor, kept as is: changes callers make to it show after a
     * notify call.
     */
    protected List<T> mData;

    private final int mLayoutId;

    private OnListItemClickListener mOnListItemClickListener;

    public CommonRcyAdapter(Context context, List<T> data, int itemLayoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = itemLayoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        initListener(holder);
        return holder;
    }

    /**
     * Runs once per holder. The default sends clicks on the row to the list item listener with the
     * row's position at click time.
     */
    protected void initListener(final ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnListItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnListItemClickListener.onListItemClick(v, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            convertItemViewHolder(holder, mData.get(position), position);
        }
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Partial rebind for a change notified with a payload. The default changes nothing.
     */
    protected void convertItemViewHolder(ViewHolder holder, T item, int position) {
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Appends data to the list, or with clear replaces the list's content by data, then redraws.
     */
    public void reloadData(List<T> data, boolean clear) {
        if (data != mData) {
            if (clear) {
                mData.clear();
            }
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.mOnListItemClickListener = listener;
    }

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }
}
