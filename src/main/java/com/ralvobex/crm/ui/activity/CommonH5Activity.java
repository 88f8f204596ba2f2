/*
 * Shows a web page, passed in as a "url" extra, in a WebView built in code, with the page title in
 * the toolbar and an animated progress bar. The base onCreate order matters: initView disables
 * swipe-back and builds the WebView, initListener attaches the back button and WebView clients,
 * and initData loads the URL, so the clients exist before the first load. Back first walks WebView
 * history. onDestroy tears down the WebView and clears all WebView cookies before the base
 * cleanup.
 */
package com.ralvobex.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.ui.widget.ObservableWebView;
import com.torvetec.common.ui.widget.WebProgressBar;

public class CommonH5Activity extends BaseActivity2 {

    @BindView(R.id.web_progress)
    WebProgressBar mWebProgressBar;
    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    private ObservableWebView mObservableWebView;
    private boolean mIsContinue;

    /**
     * The URL travels under the "url" extra that initData reads; a non-activity context would need
     * FLAG_ACTIVITY_NEW_TASK to start it.
     */
    public static void openCommonH5(Context context, String url) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Swipe-back is turned off, so only the toolbar button and system back leave this screen.
        mSwipeBackHelper.setSwipeBackEnable(false);
        initWebView();
    }

    private void initWebView() {
        RelativeLayout rl_container = findViewById(R.id.rl_container);
        // The WebView is built with the application context and inserted at index 0, so it draws
        // beneath the container's other children.
        mObservableWebView = new ObservableWebView(getApplicationContext());
        mObservableWebView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
        rl_container.addView(mObservableWebView, 0);

        // addView gave the WebView default RelativeLayout params, which makes this cast valid
        // before it is resized to match the parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mObservableWebView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        mObservableWebView.setLayoutParams(params);
        mObservableWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        mObservableWebView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        mObservableWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebSettings webSettings = mObservableWebView.getSettings();

        //JavaScript
        webSettings.setJavaScriptEnabled(true);
        //是否支持缩放 按钮缩放  双击缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch and double-tap zoom stay on, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        //单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //以概览模式加载页面，新窗口在当前WebView中打开
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        // 字体缩放比例
        webSettings.setTextZoom(100);
        //允许file URL中的JavaScript访问其他file URL
        webSettings.setAllowFileAccessFromFileURLs(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The toolbar back button goes through the overridden onBackPressed, so it also steps back
        // through web history.
        mMyToolbar.getIb_back().setOnClickListener(view -> {
            onBackPressed();
        });

        mObservableWebView.setWebViewClient(new WebViewClient() {
            // shouldOverrideUrlLoading sets isRedirect and resets count to zero; from then on,
            // each page start adds one to count until the next override.
            public boolean isRedirect;//是否发生重定向
            public int count;//发生重定向的次数

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isRedirect) {
                    count++;//此时如果isRedirect = true说明是重定向
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                isRedirect = true;//重定向
                count = 0;
                // The default implementation returns false, so the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mMyToolbar.setTitle(view.getTitle());

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mObservableWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A progress event makes the bar visible again if hideProgress had set it to GONE,
                // so each new load shows it.
                if (View.GONE == mWebProgressBar.getVisibility()) {
                    mWebProgressBar.setVisibility(View.VISIBLE);
                }
                // Below 80, progress is shown as is; from 80 on, setCurProgress runs once and
                // mIsContinue blocks repeats until the end event clears it, so 10 and 50 show
                // normally, 85 starts the finish, and 100 is ignored.
                if (newProgress >= 80) {
                    if (mIsContinue)
                        return;
                    mIsContinue = true;
                    mWebProgressBar.setCurProgress(1000, new WebProgressBar.EventEndListener() {

                        @Override
                        public void onEndEvent() {
                            mIsContinue = false;
                            // The bar fades out only if it is still visible when the finishing
                            // animation ends.
                            if (mWebProgressBar != null && mWebProgressBar.getVisibility() == View.VISIBLE) {
                                hideProgress();
                            }
                        }

                    });
                } else {
                    mWebProgressBar.setNormalProgress(newProgress);
                }
            }
        });
    }

    private void hideProgress() {
        // The fade runs alpha from 1 to 0 over 1000 ms; the view is set to GONE at the end because
        // a view snaps back to full alpha when an animation finishes without fillAfter.
        AnimationSet set = getDismissAnim(this);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mWebProgressBar != null) {
                    mWebProgressBar.setVisibility(View.GONE);
                }
            }
        });
        if (mWebProgressBar != null) {
            mWebProgressBar.startAnimation(set);
        }
    }

    private AnimationSet getDismissAnim(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(1000);
        set.addAnimation(alphaAnim);
        return set;
    }

    @Override
    protected void initData() {
        super.initData();
        String url = getIntent().getStringExtra("url");
        // The URL loads after initListener, so the clients already receive the first page's
        // callbacks.
        mObservableWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first, and only from the first page does the base
        // swipe-back backward run.
        if (mObservableWebView != null && mObservableWebView.canGoBack()) {
            mObservableWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy, and its clients are cleared so no
        // late callback reaches the toolbar or progress bar.
        if (mObservableWebView != null) {
            mObservableWebView.clearHistory();

            ((ViewGroup) mObservableWebView.getParent()).removeView(mObservableWebView);
            mObservableWebView.loadUrl("about:blank");
            mObservableWebView.stopLoading();
            mObservableWebView.setWebChromeClient(null);
            mObservableWebView.setWebViewClient(null);
            mObservableWebView.destroy();
            mObservableWebView = null;
        }

        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        if (view != null) {
            // The window's content is emptied before the base class unbinds views.
            view.removeAllViews();
        }
        CookieSyncManager.createInstance(this);
        // CookieManager is shared across the app, so every WebView cookie is removed, not just
        // those from this page.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        // super.onDestroy runs last, after the WebView teardown and cookie removal.
        super.onDestroy();
    }

}
