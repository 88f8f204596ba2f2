/*
 * Binds a PunchEntity as an address, a normalised time and a horizontal strip of thumbnails, plus
 * a delete button shown according to the holder's deleteable flag. Each bind gives the inner
 * RecyclerView a new layout manager and JournalPunchImgAdapter, and the spacing decoration is
 * added only once. Tapping a thumbnail runs computeBoundsBackward to store each laid-out
 * thumbnail's screen rect in its PictureEntity. It then starts MyPhotoPreviewActivity through
 * GPreviewBuilder with that list and the tapped index.
 */
package com.ralvobex.crm.ui.viewholder;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.journal.PunchEntity;
import com.ralvobex.crm.ui.activity.MyPhotoPreviewActivity;
import com.ralvobex.crm.ui.adapter.journal.JournalPunchImgAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class JournalPunchHolder extends TypeAbstractViewHolder<PunchEntity> {


    /**
     * This is read only in bindHolder, so setDeleteable takes effect on the next bind. It is false
     * until set.
     */
    private boolean deleteable;

    public boolean isDeleteable() {
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public JournalPunchHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(PunchEntity dataModel) {
        super.bindHolder(dataModel);
        TextView tv_address = getView(R.id.tv_address);
        TextView tv_time = getView(R.id.tv_time);
        ImageButton ib_delete = getView(R.id.ib_delete);
        RecyclerView rcv_imgs = getView(R.id.rcv_imgs);
        tv_address.setText(dataModel.getAddress());
        String time = dataModel.getTime();
        // The time is cleared first, so a reused holder does not keep the previous time when this
        // one is empty or fails to parse.
        tv_time.setText("");
        if (!TextUtils.isEmpty(time)){
            try {
                // SimpleDateFormat parses leniently by default, so an out-of-range field rolls
                // over instead of failing: 10:75 becomes 11:15.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The value is parsed and reformatted with the same pattern, which drops anything
                // after the minutes. On empty or unparsable input tv_time is left empty.
                tv_time.setText(format.format(format.parse(time)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        rcv_imgs.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        JournalPunchImgAdapter imgAdapter = new JournalPunchImgAdapter(mContext, dataModel.getImgUrls(),
                R.layout.item_img_punch);
        rcv_imgs.setAdapter(imgAdapter);
        imgAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rcv_imgs.getLayoutManager();
                    // findFirstCompletelyVisibleItemPosition returns -1 when no thumbnail is fully
                    // visible. This clamp matters because computeBoundsBackward here starts its
                    // loop from this value unchanged, and pics.get(-1) would throw.
                    int firstCompletelyVisiblePos = Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition());
                    List<PictureEntity> data = imgAdapter.getData();
                    computeBoundsBackward(firstCompletelyVisiblePos, data, layoutManager);
                    // A non-Activity mContext makes this cast throw. The catch prints the
                    // exception, and the preview is not opened.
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

        // The holder is bound many times and decorations add up, so one is added only when the
        // RecyclerView has none.
        if (rcv_imgs.getItemDecorationCount() == 0) {
            rcv_imgs.addItemDecoration(new RecyclerView.ItemDecoration() {
                int px10 = CommonUtils.dp2px(mContext, 5);

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    RecyclerView.LayoutManager lm = parent.getLayoutManager();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                    outRect.left = px10;
                    outRect.right = px10;
                    // Each thumbnail gets px10 (5dp) on each side, except no left gap on the first
                    // and no right gap on the last. With px10 = 10 and three items the offsets are
                    // (0, 10), (10, 10) and (10, 0). A single item hits only the first branch and
                    // gets (0, 10).
                    if (childAdapterPosition == 0) {
                        outRect.left = 0;
                    } else if (childAdapterPosition == (layoutManager.getItemCount() - 1)) {
                        outRect.right = 0;
                    }
                }
            });
        }

        // Visibility is set on every bind from the current flag, so a reused holder never keeps
        // the earlier visibility.
        ib_delete.setVisibility(deleteable?View.VISIBLE:View.GONE);
    }

    /**
     * 计算可见子项的边界
     * @param firstCompletelyVisiblePos 可见范围的起始位置
     */
    private void computeBoundsBackward(int firstCompletelyVisiblePos, List<PictureEntity> pics, LinearLayoutManager layoutManager) {
        for (int i = firstCompletelyVisiblePos; i < pics.size(); i++) {
            // A position with no laid-out view gets an empty rect. Positions before the start
            // index keep their earlier bounds.
            View itemView = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbnail = itemView.findViewById(R.id.iv_img);
                thumbnail.getGlobalVisibleRect(bounds);
            }
            // Each rect is shifted down by the status bar height. A top of 300 with a 60 px bar
            // becomes 360, and an empty rect becomes top 60 and bottom 60.
            bounds.top += CommonUtils.getStatusBarHeight(mContext);
            bounds.bottom += CommonUtils.getStatusBarHeight(mContext);
            pics.get(i).setBounds(bounds);
        }
    }
}
