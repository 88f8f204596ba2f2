/*
 * Connects VideoPlayActivity's player field to its view in the layout and clears it again on
 * unbind. A missing view, or one that is not a StandardGSYVideoPlayer, makes the lookup throw, and
 * a second unbind throws too.
 */
package com.ralvobex.crm.ui.activity.crm.study;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.crm.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.sgsyvPlayer = Utils.findRequiredViewAsType(source, R.id.sgsyv_player, "field 'sgsyvPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sgsyvPlayer = null;
  }
}
