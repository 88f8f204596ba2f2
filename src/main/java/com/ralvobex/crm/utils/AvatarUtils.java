/*
 * Shows a user avatar in a RoundedImageView, or falls back to a TextView that holds the last two
 * characters of the real name. The AvatarEntity passed in carries a flag that remembers whether
 * its URL loaded. Once the flag is false, later calls skip Glide and go straight to the text.
 * Glide's listener sets the flag after each load attempt. Every branch makes exactly one of the
 * two views visible.
 */
package com.ralvobex.crm.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.AvatarEntity;
import com.makeramen.roundedimageview.RoundedImageView;

public class AvatarUtils {
    public static void processAvatar(RoundedImageView rivAvatar , TextView tvAvatar , String avatarPath,String realName, AvatarEntity avatarEntity){


        // Cancels any earlier Glide request on this image view first, so a slower load that was
        // started before cannot deliver its bitmap after this call.
        Glide.with(rivAvatar.getContext()).clear(rivAvatar);

        if(!avatarEntity.isUrlOk()){
            rivAvatar.setVisibility(View.GONE);
            tvAvatar.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(realName)){
                int length=realName.length();
                // Example: a three-character name keeps substring(1), its last two characters, and
                // a one-character name is shown whole; an empty or null name leaves the text
                // view's previous text in place.
                tvAvatar.setText(length>=2?realName.substring(length-2):realName);
            }

            return;
        }

        // A URL that is still flagged good but is empty also falls back to the name text; the flag
        // is not changed here.
        if(TextUtils.isEmpty(avatarPath)){

            rivAvatar.setVisibility(View.GONE);
            tvAvatar.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(realName)){
                int length=realName.length();
                tvAvatar.setText(length>=2?realName.substring(length-2):realName);
            }


        }else {

            rivAvatar.setVisibility(View.VISIBLE);
            tvAvatar.setVisibility(View.GONE);

            // Loads a Bitmap, shows the default avatar while fetching, and caches both the
            // original data and the decoded resource on disk.
            Glide.with(rivAvatar.getContext()).asBitmap()
                    .load(avatarPath)
                    .placeholder(R.drawable.default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e,
                                                    Object model, Target<Bitmap> target,
                                                    boolean isFirstResource) {

                            // Records the failure on the shared entity, so the next call with this
                            // entity takes the early return above without loading again.
                            avatarEntity.setUrlOk(false);

                            rivAvatar.setVisibility(View.GONE);
                            tvAvatar.setVisibility(View.VISIBLE);

                            if(!TextUtils.isEmpty(realName)){
                                int length=realName.length();
                                tvAvatar.setText(length>=2?realName.substring(length-2):realName);
                            }

                            // Returning false lets Glide go on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource,
                                                       Object model, Target<Bitmap> target,
                                                       DataSource dataSource, boolean
                                                               isFirstResource) {
                            // The flag is set back to true here; returning false still lets Glide
                            // set the resource into the target as well.
                            avatarEntity.setUrlOk(true);
                            rivAvatar.setImageBitmap(resource);
                            return false;
                        }
                    })
                    .into(rivAvatar);




        }
    }
}
