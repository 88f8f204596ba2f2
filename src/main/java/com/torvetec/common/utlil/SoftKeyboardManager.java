package com.torvetec.common.utlil;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the soft keyboard opens or closes, judged from how much of the window the
 * visible frame leaves uncovered after each layout.
 */
public class SoftKeyboardManager implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mRootView;

    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();

    private boolean mIsSoftKeyboardOpened;

    public SoftKeyboardManager(View rootView) {
        this.mRootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = mRootView.getRootView().getHeight();
        int heightDiff = rootHeight - (rect.bottom - rect.top);
        // More than a quarter of the window covered means the keyboard is up; status and
        // navigation bars alone stay well below that.
        if (!mIsSoftKeyboardOpened && heightDiff > rootHeight / 4) {
            mIsSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) {
                listener.onSoftKeyboardOpened(heightDiff, rect);
            }
        } else if (mIsSoftKeyboardOpened && heightDiff <= rootHeight / 4) {
            mIsSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.remove(listener);
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx, Rect rect);

        void onSoftKeyboardClosed();
    }
}
