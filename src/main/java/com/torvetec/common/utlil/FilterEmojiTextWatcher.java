package com.torvetec.common.utlil;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps emoji out of an edit box: typed or pasted emoji are removed again with a toast. Text
 * changes that bring no emoji are passed on to onTextChangeNotEmoj.
 */
public class FilterEmojiTextWatcher implements TextWatcher {

    private final Context mContext;

    private boolean mFiltering;

    public FilterEmojiTextWatcher(Context context) {
        this.mContext = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!containsEmoji(s.subSequence(start, start + count))) {
            onTextChangeNotEmoj(s, start, before, count);
        }
    }

    /**
     * Called for each text change whose new characters hold no emoji.
     */
    protected void onTextChangeNotEmoj(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFiltering) {
            return;
        }
        mFiltering = true;
        boolean removed = false;
        int i = 0;
        while (i < s.length()) {
            int codePoint = Character.codePointAt(s, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                // Deleting re-enters the watchers; the nested pass returns at once.
                s.delete(i, i + length);
                removed = true;
            } else {
                i += length;
            }
        }
        mFiltering = false;
        if (removed) {
            ToastUtils.showToast(mContext, "不支持输入表情");
        }
    }

    private static boolean containsEmoji(CharSequence text) {
        int i = 0;
        while (i < text.length()) {
            int codePoint = Character.codePointAt(text, i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * The emoji pictograph blocks (U+1F000 to U+1FAFF), the BMP symbol and dingbat blocks, and the joiner and
     * variation selector that build emoji sequences.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D
                || codePoint == 0xFE0F;
    }
}
