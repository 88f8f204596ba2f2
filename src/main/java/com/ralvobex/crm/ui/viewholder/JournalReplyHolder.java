/*
 * Binds a ReplyEntity as a name, a normalised time, an avatar and content text. The time is
 * cleared and then reparsed with the yyyy-MM-dd HH:mm pattern. AvatarUtils.processAvatar gets both
 * the image and the text avatar views along with the name.
 */
package com.ralvobex.crm.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.ReplyEntity;
import com.ralvobex.crm.utils.AvatarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JournalReplyHolder extends TypeAbstractViewHolder<ReplyEntity> {
    public JournalReplyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(ReplyEntity dataModel) {
        super.bindHolder(dataModel);
        RoundedImageView iv_avatar = getView(R.id.riv_avatar);
        TextView tv_name = getView(R.id.tv_name);
        TextView tv_time = getView(R.id.tv_time);
        TextView tv_content = getView(R.id.tv_content);
        TextView tv_avatar = getView(R.id.tv_avatar);
        String name = dataModel.getName();
        tv_name.setText(name);
        String time = dataModel.getTime();
        // The time is cleared before parsing, so a reused holder does not keep the previous
        // reply's time.
        tv_time.setText("");
        if (!TextUtils.isEmpty(time)){
            try {
                // Text after the minutes is dropped. On empty or unparsable input tv_time is left
                // empty.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Parse and format share the default time zone, so the clock time is kept as
                // written.
                tv_time.setText(format.format(format.parse(time)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        AvatarUtils.processAvatar(iv_avatar,tv_avatar,dataModel.getAvatar(),name,dataModel);
        // Content is written on every bind, so no text carries over from a recycled row.
        tv_content.setText(dataModel.getContent());
    }
}
