/*
 * Binds course items to a title and a cover image. It sizes each image to a 16:9 box whose width
 * is half of what is left of the screen after three 15dp gaps.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmVideoDegist;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.GlideUtils;

import java.util.List;

public class CourseDetailAdapter extends CommonRcyAdapter<CrmVideoDegist> {

    public CourseDetailAdapter(Context context, List<CrmVideoDegist> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void initListener(ViewHolder viewHolder) {
        super.initListener(viewHolder);
    }

    @Override
    public void convert(ViewHolder holder, CrmVideoDegist crmSource, int position) {
        ImageView ivCourceImage = (ImageView) holder.getView(R.id.iv_cource_image);
        TextView tvCourseName = (TextView) holder.getView(R.id.tv_course_name);
        String title = crmSource.getTitle();
        // A null title shows as empty text.
        tvCourseName.setText(title != null ? title: "");
        String coverImage = crmSource.getCoverImage();
        GlideUtils.loadImageAsBitmap(mContext, coverImage, ivCourceImage);
        // Screen width less three 15dp gaps; at density 3 on a 1080px screen this is 1080 - 135 =
        // 945px.
        int screenWidth = CommonUtils.getScreenSize(mContext).x - CommonUtils.dp2px(mContext, 15) * 3;
        // Half the width at a 16:9 ratio: 945 / 2 = 472.5, times 9 / 16 gives 265.78, truncated to
        // 265px.
        int popupHeight = (int) (screenWidth * 1.0 / 2 * 9 / 16);
        ivCourceImage.getLayoutParams().height = popupHeight;
    }
}
