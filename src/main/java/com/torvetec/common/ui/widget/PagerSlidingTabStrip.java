/*
 * Mirrors a ViewPager as a scrolling row of text tabs, with one page change listener feeding both
 * the tab colours and the drawn underline. setViewPager attaches that listener and builds the tabs
 * through notifyDataSetChanged, which must come after setViewPager since it reads the pager. While
 * the pager scrolls, onPageScrolled stores the page and offset and onDraw interpolates the
 * underline from them; onPageSelected recolours the tabs and scrolls the strip to centre the
 * chosen tab.
 */
package com.torvetec.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvetec.common.utlil.CommonUtils;

/**
 * Tab row for a ViewPager: one tab per page titled by the adapter's getPageTitle. Tabs share the
 * width when they fit and scroll otherwise; the current tab is blue and underlined, and the
 * underline follows the pager while it scrolls. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#378EEF");

    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private final LinearLayout mTabsContainer;

    /**
     * Painted in the selected colour, so the underline matches the current tab's text.
     */
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int mIndicatorHeight;

    private ViewPager mPager;

    /**
     * Page at the left of the pager's scroll, and the offset holds the fraction toward the next
     * page. Both are written by the listener and by notifyDataSetChanged and read by onDraw.
     */
    private int mCurrentPosition;

    private float mCurrentPositionOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            // Redraws on every scroll frame so the underline tracks the pager.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Colours change only on selection, so during a drag the blue text stays on the old
            // tab while the underline moves.
            updateTabStyles(position);
            View tab = mTabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab. For example, tab left 400, width 100 and strip width 300 scroll
                // to 300, leaving the tab at 100 to 200 on screen; HorizontalScrollView clamps
                // values outside its scroll range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width when the row is narrower, so the tab weights
        // can spread the spare space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorHeight = CommonUtils.dp2px(context, 2);
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager, so its scrolling no longer moves this strip.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter, e.g. after its page titles changed.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = CommonUtils.dp2px(getContext(), 12);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            // Wrap width plus weight 1 shares spare width equally among the tabs; when the tabs
            // are wider than the strip they keep their own widths and the row scrolls.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Starts the underline on the pager's current page with no offset, since the old values
        // may point past a shorter tab list.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        updateTabStyles(mCurrentPosition);
        invalidate();
    }

    private void updateTabStyles(int selectedPosition) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == selectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // Also skips drawing when the stored position has no tab, as after the tabs are rebuilt
        // for a smaller adapter.
        if (count == 0 || mCurrentPosition >= count) {
            return;
        }
        // The underline spans the tab's text; between two pages it slides and resizes from one
        // tab's text to the next.
        TextView current = (TextView) mTabsContainer.getChildAt(mCurrentPosition);
        float left = textLeft(current);
        float right = textRight(current);
        if (mCurrentPositionOffset > 0 && mCurrentPosition < count - 1) {
            TextView next = (TextView) mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Linear interpolation: current text 20 to 80, next text 120 to 200 and offset 0.5
            // give 70 to 140.
            left += (textLeft(next) - left) * mCurrentPositionOffset;
            right += (textRight(next) - right) * mCurrentPositionOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }

    private float textLeft(TextView tab) {
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        // Tab gravity is centre, so the text sits in the middle: left 100, width 120 and text
        // width 60 give 130 here and 190 in textRight.
        return tab.getLeft() + (tab.getWidth() - textWidth) / 2;
    }

    private float textRight(TextView tab) {
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        return tab.getLeft() + (tab.getWidth() + textWidth) / 2;
    }
}
