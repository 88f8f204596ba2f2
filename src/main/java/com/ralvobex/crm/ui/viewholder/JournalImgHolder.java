/*
 * Binds a JournalImg as a horizontal strip of thumbnails and opens a full-screen preview when one
 * is tapped. bindHolder gives the inner RecyclerView a fresh layout manager and
 * JournalPunchImgAdapter on each bind, but adds the spacing decoration only once per holder. On a
 * tap, computeBoundsBackward stores the on-screen rectangle of each laid-out thumbnail in its
 * PictureEntity. GPreviewBuilder then starts MyPhotoPreviewActivity with that same list and the
 * tapped index.
 */
package com.ralvobex.crm.ui.viewholder;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.journal.JournalImg;
import com.ralvobex.crm.ui.activity.MyPhotoPreviewActivity;
import com.ralvobex.crm.ui.adapter.journal.JournalPunchImgAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.util.List;

public class JournalImgHolder extends TypeAbstractViewHolder<JournalImg> {


    public JournalImgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(JournalImg dataModel) {
        super.bindHolder(dataModel);
        RecyclerView rcv_imgs = getView(R.id.rcv_imgs);
        // A new layout manager and adapter are made on every bind, so the strip always shows the
        // current item's images.
        rcv_imgs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        JournalPunchImgAdapter imgAdapter = new JournalPunchImgAdapter(mContext, dataModel.getImgs(),
                R.layout.item_img_punch);
        imgAdapter.setPunchFlag(false);
        rcv_imgs.setAdapter(imgAdapter);
        imgAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rcv_imgs.getLayoutManager();
                    // This returns -1 when no thumbnail is fully visible. computeBoundsBackward
                    // clamps that to 0.
                    int firstCompletelyVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    List<PictureEntity> data = imgAdapter.getData();
                    // The bounds are stored on the same PictureEntity objects that setData passes
                    // on, so they must be computed first.
                    computeBoundsBackward(firstCompletelyVisiblePos, data, layoutManager);
                    // If mContext is not an Activity, this cast throws ClassCastException. The
                    // catch below prints it, and the preview does not open.
                    GPreviewBuilder.from((Activity) mContext)
                            .to(MyPhotoPreviewActivity.class)
                            .setData(data)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // bindHolder runs again each time the holder is reused, and every added decoration adds
        // its offsets on top. The decoration is therefore added only when none is present.
        if (rcv_imgs.getItemDecorationCount() == 0) {
            rcv_imgs.addItemDecoration(new RecyclerView.ItemDecoration() {
                // This is converted once, when the decoration is created: 7.5dp is 15 px at a
                // density of 2.
                int px15 = CommonUtils.dp2px(mContext, 7.5f);

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    RecyclerView.LayoutManager lm = parent.getLayoutManager();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                    outRect.left = px15;
                    outRect.right = px15;
                    // Each thumbnail gets px15 on both sides, the first gets double on the left,
                    // and the last gets none on the right. With px15 = 15 and three items the
                    // offsets are (30, 15), (15, 15) and (15, 0). A single item hits only the
                    // first branch and gets (30, 15).
                    if (childAdapterPosition == 0) {
                        outRect.left = px15 * 2;
                    } else if (childAdapterPosition == (layoutManager.getItemCount() - 1)) {
                        outRect.right = 0;
                    }
                }
            });
        }
    }

    /**
     * 计算可见子项的边界
     *
     * @param firstCompletelyVisiblePos 可见范围的起始位置
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos, List<PictureEntity> pics, LinearLayoutManager layoutManager) {
        // Covers positions from the first fully visible one (or from 0 when none is) to the end.
        // A position with no laid-out view gets an empty rect. Every rect is shifted down by the
        // status bar height; for example, a top of 300 with a 60 px bar becomes 360.
        for (int i = Math.max(firstCompletelyVisiblePos, 0); i < pics.size(); i++) {
            // Only positions from the start index on are updated. Earlier PictureEntity objects
            // keep the bounds they already had.
            View itemView = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbnail = itemView.findViewById(R.id.iv_img);
                // getGlobalVisibleRect fills only the visible part of the thumbnail, in window
                // coordinates, so a partly clipped thumbnail gets a smaller rect.
                thumbnail.getGlobalVisibleRect(bounds);
            }
            bounds.top += CommonUtils.getStatusBarHeight(mContext);
            bounds.bottom += CommonUtils.getStatusBarHeight(mContext);
            pics.get(i).setBounds(bounds);
        }
    }
}
