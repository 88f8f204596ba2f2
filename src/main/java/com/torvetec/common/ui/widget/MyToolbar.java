/*
 * Builds its whole title bar in code inside a FrameLayout: a 48dp row split by layout weights into
 * a back area, a title and a right area, each filled with views created in the constructor. XML
 * attributes are read once at construction to set the title and decide which right-hand button
 * shows; afterwards the setters change those same views. Taps on the right text and icon go to one
 * ToolbarClickListener, looked up at tap time, while back calls into the hosting activity.
 */
package com.torvetec.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.torvetec.common.R;
import com.torvetec.common.utlil.CommonUtils;

/**
 * Title bar, 48dp high: a horizontal container holding, by index, 0 the back button area
 * (weight 2), 1 the centred title (weight 6) and 2 the right area (weight 2) with a text button
 * and an icon button. XML attributes: app:title, app:rightText (shows the text button),
 * app:rightIcon (shows the icon button). Back calls the activity's onBackPressed.
 */
public class MyToolbar extends FrameLayout {

    private final LinearLayout mContainer;

    private final ImageButton mIbBack;

    private final TextView mTvTitle;

    private final TextView mTvRight;

    private final ImageView mIvRight;

    private ToolbarClickListener mToolbarClickListener;

    public MyToolbar(Context context) {
        this(context, null);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal padding of each button, which widens its touch area beyond the icon or text.
        int padding = CommonUtils.dp2px(context, 15);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        // The row has a fixed height at the top of the frame; padding set on the frame, as by
        // setToolBarPaddingTop, pushes it down.
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 48)));

        FrameLayout leftLayout = new FrameLayout(context);
        // Zero width with weights 2, 6 and 2 splits the width 20/60/20 whatever the side views
        // hold. For example, 360px gives 72, 216 and 72, so the title stays centred.
        mContainer.addView(leftLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        mIbBack = new ImageButton(context);
        mIbBack.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material));
        // Clearing the background leaves only the arrow drawn, without the default button frame.
        mIbBack.setBackground(null);
        mIbBack.setPadding(padding, 0, padding, 0);
        leftLayout.addView(mIbBack, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mIbBack.setOnClickListener(v -> {
            // A context that is not an Activity, such as a wrapper around one, makes the back tap
            // do nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });

        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setTypeface(null, Typeface.BOLD);
        mTvTitle.setSingleLine();
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mContainer.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 6));

        FrameLayout rightLayout = new FrameLayout(context);
        mContainer.addView(rightLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        mTvRight = new TextView(context);
        mTvRight.setGravity(Gravity.CENTER_VERTICAL);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Blue while enabled, gray while disabled.
        mTvRight.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{Color.parseColor("#999999"), Color.parseColor("#378EEF")}));
        mTvRight.setPadding(padding, 0, padding, 0);
        rightLayout.addView(mTvRight, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mIvRight = new ImageView(context);
        mIvRight.setScaleType(ImageView.ScaleType.CENTER);
        mIvRight.setPadding(padding, 0, padding, 0);
        // Text and icon share the right frame with the same end gravity; the icon, added later, is
        // drawn above the text where both are visible.
        rightLayout.addView(mIvRight, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        // Attributes left unset read as null, which hides the matching right button; a null title
        // shows no text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyToolbar);
        mTvTitle.setText(a.getString(R.styleable.MyToolbar_title));
        String rightText = a.getString(R.styleable.MyToolbar_rightText);
        mTvRight.setText(rightText);
        mTvRight.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        Drawable rightIcon = a.getDrawable(R.styleable.MyToolbar_rightIcon);
        mIvRight.setImageDrawable(rightIcon);
        mIvRight.setVisibility(rightIcon == null ? GONE : VISIBLE);
        // The TypedArray is handed back here, so every read from it must come before this line.
        a.recycle();

        mTvRight.setOnClickListener(v -> {
            if (mToolbarClickListener != null) {
                mToolbarClickListener.onRightTvClick();
            }
        });
        mIvRight.setOnClickListener(v -> {
            if (mToolbarClickListener != null) {
                // The value passed is the inverse of the icon's selected state; nothing in this
                // class changes that state, so unless it is set elsewhere every tap reports true.
                mToolbarClickListener.onRightIvClick(!mIvRight.isSelected());
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Hides the back button but keeps its space, so the title stays centred.
     */
    public void setBackArrowIsVisible(boolean visible) {
        mIbBack.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setRightIvIsVisible(boolean visible) {
        // GONE lets a visible text button sit alone at the right edge; the right area keeps its
        // weighted width either way.
        mIvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A disabled right text turns gray and takes no clicks.
     */
    public void setRightTvTextEnable(boolean enable) {
        mTvRight.setEnabled(enable);
    }

    /**
     * Top padding, e.g. the status bar height when the page draws under a transparent status bar.
     */
    public void setToolBarPaddingTop(int paddingTop) {
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    public void setToolbarFitSystemWindow(boolean fitSystemWindows) {
        setFitsSystemWindows(fitSystemWindows);
    }

    /**
     * The listener is read at each tap, so it can be set or cleared at any time; while it is null,
     * right-side taps are ignored.
     */
    public void setToolbarClickListener(ToolbarClickListener listener) {
        this.mToolbarClickListener = listener;
    }

    public LinearLayout getContainer() {
        return mContainer;
    }

    /**
     * Callers may change these views directly; a new click listener on the back button replaces
     * the onBackPressed behaviour.
     */
    public ImageButton getIb_back() {
        return mIbBack;
    }

    public ImageView getRightIv() {
        return mIvRight;
    }

    /**
     * Receives taps on the right text and icon; back taps are not reported here.
     */
    public interface ToolbarClickListener {
        void onRightTvClick();

        /**
         * @param isShowDefault true while the icon shows its default (not selected) state
         */
        void onRightIvClick(boolean isShowDefault);
    }
}
