/*
 * Binds a sign-in photo group: a title and a horizontal strip of thumbnails backed by a
 * VisitSignInImgAdapter. Tapping a thumbnail first records the on-screen rectangle of each
 * thumbnail, from the first fully visible one onward, into its PictureEntity. It then opens
 * MyPhotoPreviewActivity through GPreviewBuilder on the full picture list, starting at the tapped
 * position with a number indicator.
 */
package com.ralvobex.crm.ui.viewholder.work;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.work.SigninPictureBean;
import com.ralvobex.crm.ui.activity.MyPhotoPreviewActivity;
import com.ralvobex.crm.ui.adapter.crm.VisitSignInImgAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.util.List;

public class SigninPictureHolder extends TypeAbstractViewHolder<SigninPictureBean> {
    public SigninPictureHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(SigninPictureBean dataModel) {
        super.bindHolder(dataModel);

        TextView tvTitle = (TextView) getView(R.id.tv_title);
        RecyclerView rcvImgs = (RecyclerView) getView(R.id.rcv_imgs);

        String title = dataModel.getName();
        // A null name is shown as an empty string.
        tvTitle.setText(title == null ? "" : title);

        rcvImgs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        VisitSignInImgAdapter signInImgAdapter = new VisitSignInImgAdapter(
                mContext,
                dataModel.getImgUrls(),
                R.layout.item_img_punch
        );
        rcvImgs.setAdapter(signInImgAdapter);

        signInImgAdapter.setOnOperateCallback((view, position) -> {
            try {
                LinearLayoutManager manager = (LinearLayoutManager) rcvImgs.getLayoutManager();
                // findFirstCompletelyVisibleItemPosition returns -1 when no thumbnail is fully
                // visible, so the start index is clamped to 0.
                int baseIndex = Math.max(0, manager.findFirstCompletelyVisibleItemPosition());
                List<PictureEntity> pictureEntities = signInImgAdapter.getData();
                computeBoundsBackward(baseIndex, pictureEntities, manager);

                // mContext must be an Activity here. Any failure, including a failed cast, is
                // caught below and only printed, so no preview opens.
                GPreviewBuilder.from((Activity) mContext)
                        .to(MyPhotoPreviewActivity.class)
                        .setData(pictureEntities)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // This check means rebinding a recycled holder adds the gap decoration only once.
        if (rcvImgs.getItemDecorationCount() == 0) {
            rcvImgs.addItemDecoration(new RecyclerView.ItemDecoration() {
                // Despite its name, this holds 5dp. Every item gets 5dp on both sides except the
                // first (no left gap) and the last (no right gap). Three images therefore get
                // left|right insets of 0|5, 5|5 and 5|0, so neighbours sit 10dp apart. A single
                // image gets only the 5dp right gap, because the first-position branch wins.
                final int px10 = CommonUtils.dp2px(mContext, 5);

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

                    outRect.left = px10;
                    outRect.right = px10;
                    if (position == 0) {
                        outRect.left = 0;
                    } else if (position == layoutManager.getItemCount() - 1) {
                        outRect.right = 0;
                    }
                }
            });
        }
    }


    /**
     * 计算传入图片列表中从 baseIndex（包括）开始各图片的目标 Bounds（Rect）
     *
     * @param baseIndex 起始位置，例如首个完全可见元素的位置
     * @param pics      图片列表
     * @param manager   RecyclerView 布局管理器
     */
    private void computeBoundsBackward(int baseIndex, List<PictureEntity> pics, LinearLayoutManager manager) {
        View itemView;
        // Only positions from baseIndex to the end are updated, and earlier entries keep their old
        // bounds. A position with no laid-out view gets an empty Rect. Every rect, empty or not,
        // is then shifted down by the status bar height.
        for (int i = baseIndex; i < pics.size(); i++) {
            itemView = manager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.iv_img);
                thumbView.getGlobalVisibleRect(bounds);
            }

            bounds.top += CommonUtils.getStatusBarHeight(mContext);
            bounds.bottom += CommonUtils.getStatusBarHeight(mContext);
            pics.get(i).setBounds(bounds);
        }
    }
}
