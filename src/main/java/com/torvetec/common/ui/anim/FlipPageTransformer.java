/*
 * Gives ViewPager pages a flip effect: a page within one page-width of the centre fades out as it
 * moves away, is shifted back over the centre by its own offset, and turns about the Y axis by up
 * to 180 degrees.
 */
package com.torvetec.common.ui.anim;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FlipPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {

        // Pages beyond one width, and the exact centre in the final else, get the identity
        // transform, so no partial fade or rotation is left on them.
        if (position < -1 || position > 1) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setRotationY(0);
        } else if (-1 <= position && position < 0) {
            page.setAlpha(position + 1);
            // Example: position -0.5 gives alpha 0.5, translationX of half the page width, and
            // rotationY of -90 degrees.
            page.setTranslationX(-position * page.getWidth());
            page.setRotationY(position * 180);
        } else if (0 < position && position <= 1) {
            page.setAlpha(1 - position);
            page.setTranslationX(-position * page.getWidth());
            page.setRotationY(position * 180);
        }else{
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setRotationY(0);
        }
    }

}
