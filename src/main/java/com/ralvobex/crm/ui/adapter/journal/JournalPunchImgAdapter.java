/*
 * Shows a grid of PictureEntity images loaded with GlideUtils. When deleteable is on, the adapter
 * reports one extra trailing position that acts as an add entry, and it sends clicks on images and
 * delete buttons to an OnOperateCallback by adapter position. punchFlag only changes the item
 * size: when it is false, the container is resized to dp2px(92) in both directions.
 */
package com.ralvobex.crm.ui.adapter.journal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.GlideUtils;

import java.util.List;

public class JournalPunchImgAdapter extends CommonRcyAdapter<PictureEntity> {

    /**
     * Receives clicks only when deleteable is true; it may stay null, and each click checks for
     * that.
     */
    private OnOperateCallback mCallback;

    /**
     * Adds the trailing entry to the count, shows the delete buttons and switches to the
     * position-reporting click listeners.
     */
    private boolean deleteable;
    /**
     * Starts true, which leaves the layout's own container size unchanged.
     */
    private boolean punchFlag = true;

    public JournalPunchImgAdapter(Context context, List<PictureEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    public boolean isDeleteable() {
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public boolean isPunchFlag() {
        return punchFlag;
    }

    public void setPunchFlag(boolean punchFlag) {
        this.punchFlag = punchFlag;
    }

    /**
     * With deleteable on and three pictures this returns 4; position 3 is the extra entry and has
     * no PictureEntity behind it.
     */
    @Override
    public int getItemCount() {
        return deleteable ? super.getItemCount() + 1 : super.getItemCount();
    }

    /**
     * The last position always gets type 0 and every other position gets type 1, whether or not
     * deleteable is on.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Both listeners read holder.getAdapterPosition() when clicked instead of a stored index, so
     * the callback gets the current position; for the add entry that equals the data size.
     */
    @Override
    protected void initListener(ViewHolder holder) {
        if (deleteable) {
            ImageView ivImg = holder.getView(R.id.iv_img);
            ImageButton ibDelete = holder.getView(R.id.ib_delete);
            ivImg.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onViewClick(v, holder.getAdapterPosition());
                }
            });

            ibDelete.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onViewClick(v, holder.getAdapterPosition());
                }
            });
        } else {
            super.initListener(holder);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!deleteable) {
            super.onBindViewHolder(holder, position);
        } else {
            // Only positions inside the data list reach the base bind; the trailing position is
            // never looked up in the list.
            if (position != getItemCount() - 1) {
                super.onBindViewHolder(holder, position);
            } else {
                // the extra last item is the "add picture" entry
                holder.getView(R.id.ib_delete).setVisibility(View.GONE);
                ((ImageView) holder.getView(R.id.iv_img)).setImageResource(R.drawable.camera_mark);
            }
        }
    }

    @Override
    public void convert(ViewHolder holder, PictureEntity pictureEntity, int position) {
        View rlContainer = holder.getView(R.id.rl_container);
        ImageView ivImg = holder.getView(R.id.iv_img);
        ImageButton ibDelete = holder.getView(R.id.ib_delete);

        String url = pictureEntity.getUrl();
        // R.drawable.place_holder1 is passed as the placeholder while the URL loads.
        GlideUtils.loadImage(mContext, url, ivImg, R.drawable.place_holder1);
        // The delete button is set on every bind, so a recycled view never keeps a stale
        // visibility.
        ibDelete.setVisibility(deleteable ? View.VISIBLE : View.GONE);

        // Only the false case changes the size; with punchFlag true the layout params are left
        // untouched.
        if (!punchFlag) {
            ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();

            layoutParams.width = CommonUtils.dp2px(mContext, 92);
            layoutParams.height = CommonUtils.dp2px(mContext, 92);
        }
    }

    public void setOnOperateCallback(OnOperateCallback callback) {
        this.mCallback = callback;
    }

    public interface OnOperateCallback {
        void onViewClick(View v, int position);
    }
}
