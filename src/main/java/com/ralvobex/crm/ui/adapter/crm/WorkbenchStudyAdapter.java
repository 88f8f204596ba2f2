/*
 * Shows study-course tiles with a course name and a cover image. Each image's height is derived
 * from the screen width, so every tile keeps the same 16:9 proportion.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CourseDegist;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.GlideUtils;

import java.util.List;

public class WorkbenchStudyAdapter extends CommonRcyAdapter<CourseDegist> {


    public WorkbenchStudyAdapter(Context context, List<CourseDegist> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void initListener(final ViewHolder holder) {
        super.initListener(holder);
    }

    @Override
    public void convert(ViewHolder viewHolder, CourseDegist courceRecord, int position) {
        ImageView imageView = viewHolder.getView(R.id.iv_cource_image);
        TextView tv_course_name = viewHolder.getView(R.id.tv_course_name);

        String cname = courceRecord.getCname();
        // A null name is shown as empty; any other string, including an empty one, passes through
        // unchanged.
        tv_course_name.setText(cname != null ? cname : "");
        String cimage = courceRecord.getCimage();
        GlideUtils.loadImageAsBitmap(mContext, cimage, imageView);
        // Half the screen width minus margins, at a 16:9 aspect ratio
        int width = CommonUtils.getScreenSize(mContext).x -  CommonUtils.dp2px(mContext, 15) * 3;
        // Example: on a 1080 px screen where 15 dp is 45 px, the width is 1080 − 135 = 945, and
        // 945 / 2 × 9 / 16 ≈ 265.8, which truncates to 265 px.
        int height = (int) (width / 2.0 * 9.0 / 16.0);
        // The existing layout params object is changed in place on each bind, so every row gets
        // the same height whatever its image.
        imageView.getLayoutParams().height = height;
    }





}
