package com.torvetec.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvetec.common.utlil.CommonUtils;

/**
 * Holds the page content (its XML children) and shows one of four states over it: loading,
 * empty, error or no network. A state view covers the whole view, takes its touches and sits
 * above the content, which keeps its own visibility; showContent removes the cover. Tapping the
 * error or no-network state, or the empty state when asked for, calls the retry listener.
 */
public class MultipleStatusView extends RelativeLayout {

    private View mLoadingView;

    private View mEmptyView;

    private View mErrorView;

    private View mNoNetworkView;

    private boolean mEmptyRetryEnabled;

    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        showStatusView(null);
    }

    public void showLoading() {
        if (mLoadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            mLoadingView = createStatusView(progressBar);
        }
        showStatusView(mLoadingView);
    }

    /**
     * @param retryEnabled whether tapping the empty state calls the retry listener
     */
    public void showEmpty(boolean retryEnabled) {
        mEmptyRetryEnabled = retryEnabled;
        if (mEmptyView == null) {
            mEmptyView = createStatusView(createText("暂无数据"));
            mEmptyView.setOnClickListener(v -> {
                if (mEmptyRetryEnabled) {
                    retry(v);
                }
            });
        }
        showStatusView(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = createStatusView(createText("加载失败，点击重试"));
            mErrorView.setOnClickListener(this::retry);
        }
        showStatusView(mErrorView);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            mNoNetworkView = createStatusView(createText("网络连接失败，点击重试"));
            mNoNetworkView.setOnClickListener(this::retry);
        }
        showStatusView(mNoNetworkView);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.mOnRetryClickListener = listener;
    }

    private void retry(View v) {
        if (mOnRetryClickListener != null) {
            mOnRetryClickListener.onClick(v);
        }
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Color.parseColor("#999999"));
        return textView;
    }

    /**
     * A white, clickable cover filling this view with the content centred in it. Its Z keeps it
     * drawn and touched above raised content such as buttons; it casts no shadow.
     */
    private View createStatusView(View content) {
        LinearLayout statusView = new LinearLayout(getContext());
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        statusView.setBackgroundColor(Color.WHITE);
        statusView.setClickable(true);
        statusView.setOutlineProvider(null);
        statusView.setTranslationZ(CommonUtils.dp2px(getContext(), 16));
        statusView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        statusView.setVisibility(GONE);
        addView(statusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return statusView;
    }

    /**
     * Shows the given state view and hides the others; null hides them all.
     */
    private void showStatusView(View statusView) {
        for (View view : new View[]{mLoadingView, mEmptyView, mErrorView, mNoNetworkView}) {
            if (view != null) {
                view.setVisibility(view == statusView ? VISIBLE : GONE);
            }
        }
    }
}
