/*
 * Shows a centred, non-cancel-on-touch loading dialog with a frame animation and an optional
 * message. The createDialog factories apply the style and layout, which findViewById calls in this
 * class rely on. The animation starts when the window gains focus, and setMessage records that a
 * message was shown in showFlag.
 */
package com.torvetec.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvetec.common.R;

/**
 * description: 公共ProgressDialog,自定义显示样式
 */
public class CommProgressDialog extends Dialog{

    /**
     * Animation drawable resource used as the loading image background, 0 keeps the layout's one.
     */
    private int anim=0;
    private CommProgressDialog commProgressDialog = null;

    private TextView  mTvMsg;
    /**
     * Set true by setMessage; otherwise changed only through setShowFlag.
     */
    private boolean 	showFlag;

    public CommProgressDialog(Context context) {
        super(context);
    }

    public CommProgressDialog(Context context, int theme, int anim) {
        super(context, theme);
        this.anim = anim;
    }

    /**
     * Builds the dialog with a caller-chosen animation drawable; passing 0 keeps the image
     * background from the layout.
     */
    public static CommProgressDialog createDialog(Context context, int anim){
        CommProgressDialog dialog = new CommProgressDialog(context, R.style.CommonProgressDialog, anim);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.my_progress_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        return dialog;
    }

    /**
     * Same as the other factory, but uses the library's default cpd_anim drawable.
     */
    public static CommProgressDialog createDialog(Context context){
        CommProgressDialog dialog = new CommProgressDialog(context, R.style.CommonProgressDialog,R.drawable.cpd_anim);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.my_progress_dialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        return dialog;
    }
    /**
     * Runs on both gaining and losing focus, starting the animation each time. The start waits
     * until the window has focus because an AnimationDrawable started before its window is
     * attached may not play.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageView imageView = (ImageView) findViewById(R.id.iv_loading);
        if(anim != 0)
            imageView.setBackgroundResource(anim);
        // get the background
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        // start the animation!
        animationDrawable.start();
    }

    public void setTitile(String strTitle)
    {


    }
    /**
     * Looks up the message view on first use and keeps it, so the content view must already be
     * set, as createDialog does.
     */
    public void setMessage(String strMessage)
    {
        if(mTvMsg == null)
        {
            mTvMsg = (TextView)findViewById(R.id.tv_loading_msg);
        }

        mTvMsg.setText(strMessage);
        showFlag = true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
