/*
 * Binds a JournalMaker as a name, a normalised time, an avatar and a draft badge. The time string
 * is rewritten in the yyyy-MM-dd HH:mm pattern. AvatarUtils.processAvatar receives both the image
 * and the text avatar views with the name. The badge always gets a rounded yellow background but
 * is shown only when isDraftFlag is true.
 */
package com.ralvobex.crm.ui.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.JournalMaker;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JournalMakerViewHolder extends TypeAbstractViewHolder<JournalMaker> {
    public JournalMakerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(JournalMaker dataModel) {
        super.bindHolder(dataModel);
        RoundedImageView iv_avatar = getView(R.id.riv_avatar);
        TextView tv_name = getView(R.id.tv_name);
        TextView tv_time = getView(R.id.tv_time);
        TextView tv_draft_mark = getView(R.id.tv_draft_mark);
        TextView tv_avatar = getView(R.id.tv_avatar);
        String username = dataModel.getName();
        tv_name.setText(username);

        String journalMakeDate = dataModel.getJournalMakeDate();
        // The time is cleared before parsing, so a reused holder does not show the previous item's
        // time when this one has none.
        tv_time.setText("");
        if (!TextUtils.isEmpty(journalMakeDate)){
            try {
                // The value is parsed and reformatted with the same pattern. Text after the
                // minutes, such as seconds, is dropped. On empty or unparsable input tv_time
                // stays empty.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Parsing and formatting use the same default time zone and locale, so the clock
                // time is kept as written and only its form is normalised.
                tv_time.setText(format.format(format.parse(journalMakeDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        AvatarUtils.processAvatar(iv_avatar,tv_avatar,dataModel.getAvatar(),username,dataModel);
        // A fresh rounded background is built on each bind: yellow_FFB000 with a 2dp corner
        // radius.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(mContext,R.color.yellow_FFB000));
        drawable.setCornerRadius(CommonUtils.dp2px(mContext,2));
        tv_draft_mark.setBackground(drawable);
        // The background is set even when the badge is hidden. Only isDraftFlag decides
        // visibility.
        tv_draft_mark.setVisibility(dataModel.isDraftFlag()?View.VISIBLE:View.GONE);
    }
}
