/*
 * Shows picture thumbnails loaded through GlideUtils, each with a delete button that is visible
 * only while the adapter is deletable. Click listeners are attached once per view holder in
 * initListener. Taps on either the image or the delete button go to the single registered
 * callback.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.GlideUtils;

import java.util.List;

public class VisitSignInImgAdapter extends CommonRcyAdapter<PictureEntity> {
    /**
     * The flag is read only in convert, so after changing it the caller must refresh rows that are
     * already bound before their delete buttons appear or disappear.
     */
    private boolean deletable = false;

    private OnOperateCallback mCallback;

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public VisitSignInImgAdapter(Context context, List<PictureEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void initListener(final ViewHolder holder) {
        super.initListener(holder);
        ImageView imageView = holder.getView(R.id.iv_img);
        ImageButton imageButton = holder.getView(R.id.ib_delete);
        // The position is read at click time through getAdapterPosition, so it follows the item
        // after inserts or removals. Both listeners report through the same method, and the
        // receiver tells them apart by the view passed in.
        imageView.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onViewClick(v, holder.getAdapterPosition());
            }
        });

        imageButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onViewClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void convert(ViewHolder viewHolder, PictureEntity pictureEntity, int position) {
        ImageView imageView = viewHolder.getView(R.id.iv_img);
        ImageButton imageButton = viewHolder.getView(R.id.ib_delete);
        String url = pictureEntity.getUrl();
        GlideUtils.loadImage(mContext,url, imageView, R.drawable.place_holder1);
        imageButton.setVisibility(deletable ? View.VISIBLE : View.GONE);

    }

    public interface OnOperateCallback {
        void onViewClick(View view, int position);
    }

    public void setOnOperateCallback(OnOperateCallback onOperateCallback) {
        this.mCallback = onOperateCallback;
    }
}
