/*
 * Binds course-study ranking rows: a rank view, the user's picture, the user's name and a duration
 * text. The rank is turned from zero-based to one-based. The first three places get a ranking_1 to
 * ranking_3 drawable and no number, and later places get a plain number.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CourseStudyRanking;
import com.ralvobex.crm.utils.CommonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.GlideUtils;

import java.util.List;

public class WorkbenchHotAdapter extends CommonRcyAdapter<CourseStudyRanking> {
    public WorkbenchHotAdapter(Context context, List<CourseStudyRanking> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void initListener(final ViewHolder holder) {
        // Only delegates to the base class; no extra listeners are attached to these rows.
        super.initListener(holder);
    }

    @Override
    public void convert(ViewHolder viewHolder, CourseStudyRanking userRanking, int position) {
        TextView rankingView = viewHolder.getView(R.id.tv_ranking);
        RoundedImageView imageView = viewHolder.getView(R.id.iv_user_img);
        TextView useName = viewHolder.getView(R.id.tv_ranking_user);
        TextView tv_user_duration = viewHolder.getView(R.id.tv_user_duration);

        // getRanking() is treated as zero-based here: 0 becomes 1 and shows ranking_1, while 5
        // becomes 6 and is printed as "6".
        int i = userRanking.getRanking() + 1;
        if (i > 3) {
            rankingView.setText(String.valueOf(i));
            // The drawables are cleared explicitly, so a recycled row that last showed a top-three
            // icon does not keep it next to a number.
            rankingView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            rankingView.setText("");
            int drawableId = 0;
            if (i == 1) {
                drawableId = R.mipmap.ranking_1;
            } else if (i == 2) {
                drawableId = R.mipmap.ranking_2;
            } else if (i == 3) {
                drawableId = R.mipmap.ranking_3;
            }
            Drawable left = mContext.getResources().getDrawable(drawableId);
            rankingView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        }

        String image = userRanking.getImage();
        GlideUtils.loadImageAsBitmap2(mContext, image, imageView);

        String username = userRanking.getUsername();
        // A null or empty name is shown as an empty string.
        useName.setText(!TextUtils.isEmpty(username) ? username : "");

        tv_user_duration.setText(CommonUtils.minutesToString(userRanking.getLessonLocation()));
    }
}
