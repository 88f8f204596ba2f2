/*
 * Each public method builds a paint from a dp text size and color, measures the text if it needs
 * to, and computes the baseline start point for one placement. drawTextToBitmap then draws onto an
 * ARGB_8888 copy, so the input bitmap is never changed and a new bitmap is returned each time.
 */
package com.ralvobex.crm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a watermark text onto a copy of a bitmap. Text sizes and paddings are in dp.
 */
public class ImageUtils {

    /**
     * x centres the measured width. y puts the baseline half the text height below the middle.
     * Example: a 1000x800 bitmap with 200x40 text bounds gives x=400 and y=420, so the text spans
     * about 380 to 420.
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap, String text, int size, int color) {
        Paint paint = createPaint(context, size, color);
        Rect bounds = getTextBounds(paint, text);
        return drawTextToBitmap(bitmap, text, paint,
                (bitmap.getWidth() - bounds.width()) / 2f,
                (bitmap.getHeight() + bounds.height()) / 2f);
    }

    /**
     * Adding the text height to the top padding brings the text's top near the padding line.
     * Example: density 2, paddingTop 10 and text height 40 give y = 20 + 40 = 60.
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingTop) {
        Paint paint = createPaint(context, size, color);
        Rect bounds = getTextBounds(paint, text);
        return drawTextToBitmap(bitmap, text, paint,
                dp2px(context, paddingLeft),
                dp2px(context, paddingTop) + bounds.height());
    }

    /**
     * The text's right edge sits the right padding in from the bitmap edge: x = width - textWidth
     * - padding in px.
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap bitmap, String text, int size, int color, int paddingRight, int paddingTop) {
        Paint paint = createPaint(context, size, color);
        Rect bounds = getTextBounds(paint, text);
        return drawTextToBitmap(bitmap, text, paint,
                bitmap.getWidth() - bounds.width() - dp2px(context, paddingRight),
                dp2px(context, paddingTop) + bounds.height());
    }

    /**
     * No measuring is needed here: the baseline sits paddingBottom above the bottom edge and x is
     * the left padding, so descenders can reach below the baseline.
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingBottom) {
        Paint paint = createPaint(context, size, color);
        return drawTextToBitmap(bitmap, text, paint,
                dp2px(context, paddingLeft),
                bitmap.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * The right edge is placed like drawTextToRightTop; the baseline is placed like
     * drawTextToLeftBottom.
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingRight, int paddingBottom) {
        Paint paint = createPaint(context, size, color);
        Rect bounds = getTextBounds(paint, text);
        return drawTextToBitmap(bitmap, text, paint,
                bitmap.getWidth() - bounds.width() - dp2px(context, paddingRight),
                bitmap.getHeight() - dp2px(context, paddingBottom));
    }

    private static Paint createPaint(Context context, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // size is in dp; with density 3, size 12 gives a 36 px text size.
        paint.setTextSize(dp2px(context, size));
        return paint;
    }

    private static Rect getTextBounds(Paint paint, String text) {
        Rect bounds = new Rect();
        // The bounds are the tight box around the glyphs, so width and height depend on the actual
        // characters, not on the font's full line height.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * Draws on a mutable copy, with (x, y) as the left end of the text's baseline.
     */
    private static Bitmap drawTextToBitmap(Bitmap bitmap, String text, Paint paint, float x, float y) {
        // The copy is mutable because a Canvas can only draw on a mutable bitmap; it also keeps
        // the caller's bitmap unchanged.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawText(text, x, y, paint);
        return result;
    }

    private static float dp2px(Context context, int dp) {
        // Example: density 2.0 and dp 10 give 20.0 px. The result stays a float, so no rounding
        // takes place.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
