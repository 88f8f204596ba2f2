/*
 * Base activity that sets up swipe-back, the layout, ButterKnife binding, the status bar and a
 * shared progress dialog, then calls subclass hooks in a fixed order. onCreate builds the
 * swipe-back helper before super.onCreate, sets the layout from getLayoutId, registers with
 * AppManager, binds views and styles the status bar, then calls initView, initListener and
 * initData. The BaseView defaults show errors as toasts, open login on toLogin, and show or hide
 * cpd for loading. Back and swipe gestures go through the helper. On a touch down outside the
 * focused EditText, the soft keyboard is hidden. onDestroy unregisters, unbinds and detaches the
 * presenter.
 */
package com.ralvobex.crm.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.ralvobex.crm.R;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;
import com.torvetec.common.ui.dialog.CommProgressDialog;
import com.torvetec.common.utlil.AppManager;
import com.torvetec.common.utlil.StatusBarUtils;
import com.torvetec.common.utlil.ToastUtils;
import com.torvetec.common.viewinterface.BaseView;

public abstract class BaseActivity2<P extends BasePresenter> extends AppCompatActivity implements BGASwipeBackHelper.Delegate, BaseView {

    protected final String TAG = getClass().getSimpleName();

    /*** 滑动返回帮助类 */
    protected BGASwipeBackHelper mSwipeBackHelper;
    /*** 上下文对象 */
    protected Context mContext;
    /*** 自定义进度框 */
    protected CommProgressDialog cpd;
    /**
     * Not created here because createPresenter is empty, so subclasses assign it; onDestroy
     * detaches it and sets it to null.
     */
    protected P basePresenter;
    /**
     * 保存的状态值
     */
    protected Bundle mSavedInstanceState;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so an override of
        // initSwipeBackFinish cannot touch any views yet.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        // Binding must follow setContentView because it looks up views in the layout just set.
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        mSavedInstanceState = savedInstanceState;
        // The hooks run after binding so subclasses can use bound fields, and data loading comes
        // last, after listeners are in place.
        initView(savedInstanceState);
        initListener();
        initData();
    }

    /**
     * 绑定布局文件【注意：一定要返回有效的layout】
     */
    protected abstract
    @LayoutRes
    int getLayoutId();

    /**
     * 这里设置"左滑关闭Activity"
     */
    protected void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        // “设置是否只能左侧滑动返回”
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(false);
        // “设置阴影资源 id”
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
    }

    /**
     * 初始化 View 布局
     */
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * 设置事件监听
     */
    protected void initListener() {

    }

    /**
     * 加载初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化沉浸式状态栏相关
     */
    protected void initStatusBar() {
        StatusBarUtils.transparencyBar(this);
        StatusBarUtils.statusBarLightMode(this);
    }

    /**
     * 初始化ProgressDialog对象
     */
    protected void createCommonProgressDialog() {
        // The dialog is created once and reused for all later loading calls.
        if (cpd == null) {
            cpd = CommProgressDialog.createDialog(mContext);
        }
    }

    protected void createPresenter() {
    }

    @Override
    public void onDataEmpty(int requestCode) {

    }

    @Override
    public void onNetWorkError(String msg, int requestCode) {
        ToastUtils.showToast(mContext, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void toLogin(String msg, int requestCode) {
        hideCommonProgressDialog();
        LoginActivity.openLogin(this);
    }

    @Override
    public void showLoading(int requestCode) {
        // The dialog shows only when cpd exists and its show flag is set; because
        // hideCommonProgressDialog clears the flag, it stays hidden until something sets the flag
        // to true again.
        if (cpd != null && cpd.isShowFlag()) {
            cpd.show();
        }
    }

    @Override
    public void hideLoading(int requestCode) {
        hideCommonProgressDialog();
    }

    @Override
    public void showErrMsg(String msg, int requestCode) {
        hideCommonProgressDialog();
        ToastUtils.showToast(mContext, msg, Toast.LENGTH_LONG);
    }

    /**
     * 关闭自定义ProgressDialog对话框
     */
    protected void hideCommonProgressDialog() {
        if (cpd != null) {
            // The flag is cleared even if the dialog is not showing, so a later showLoading will
            // not reopen it.
            cpd.setShowFlag(false);
            if (cpd.isShowing()) {
                cpd.dismiss();
            }
        }
    }

    /**
     * 是否支持滑动返回
     *
     * @return 是否支持滑动返回
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // A completed swipe is passed to the helper's swipeBackward.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a down event the keyboard is checked first, then normal dispatch runs; other actions
        // go to the window first and then to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the touch is outside its window bounds; for
     * example, an EditText at (0,100) that is 300 by 50 returns false for (150,120) and true for
     * (150,200).
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left, top, bottom, right;
            left = leftTop[0];
            top = leftTop[1];
            bottom = top + v.getHeight();
            right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                // Clearing focusability drops the focus, and setFocusableInTouchMode(true) makes
                // the field focusable again so a later tap can focus it.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the view's bounds in window coordinates; for example, a 200 by 40 view at (10,50)
     * yields Rect(10,50,210,90).
     */
    protected Rect getRectAboutView(View view) {
        int[] leftTop = {0, 0};
        view.getLocationInWindow(leftTop);
        int left, top, bottom, right;
        left = leftTop[0];
        top = leftTop[1];
        right = left + view.getWidth();
        bottom = top + view.getHeight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * 监听按下手机Back键
     */
    @Override
    public void onBackPressed() {
        // Back presses are ignored while a swipe is in progress.
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the activity is removed from AppManager, then the views
        // are unbound.
        AppManager.getAppManager().finishActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (null != basePresenter) {
            basePresenter.detachView();
            basePresenter = null;
        }
    }
}
