// Stand-in for previewlibrary (com.previewlibrary): only the members this app calls.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.List;

/**
 * Pages through the pictures a GPreviewBuilder sent, starting at its index. The subclass's
 * layout is the screen; its root view gets the pager and, for IndicatorType.Number, a "2/5" text.
 */
public abstract class GPreviewActivity extends Activity {

    static final String KEY_IMAGE_PATHS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentLayout());
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        List<IThumbViewInfo> pictures = getIntent().getParcelableArrayListExtra(KEY_IMAGE_PATHS);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        boolean singleFling = getIntent().getBooleanExtra(KEY_SINGLE_FLING, false);

        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // This stub loads each picture straight into a plain ImageView with Glide. The
                // library instead draws its pages through the image loader that the app registers
                // with it, and it shows the picture in a view that can be zoomed.
                Glide.with(image).load(pictures.get(position).getUrl()).into(image);
                if (singleFling) {
                    image.setOnClickListener(v -> finish());
                }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (getIntent().getSerializableExtra(KEY_TYPE) == GPreviewBuilder.IndicatorType.Number) {
            TextView index = new TextView(this);
            index.setTextColor(Color.WHITE);
            int margin = (int) (40 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = margin;
            root.addView(index, params);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int selected) {
                    index.setText((selected + 1) + "/" + pictures.size());
                }
            });
            index.setText((position + 1) + "/" + pictures.size());
        }
        pager.setCurrentItem(position);
    }

    /** The screen's layout; its root must be a ViewGroup (a FrameLayout keeps the index on top). */
    public abstract int setContentLayout();
}
