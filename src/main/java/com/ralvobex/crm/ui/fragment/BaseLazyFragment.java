/*
 * Base fragment that delays its first data load until the fragment is both prepared (its activity
 * is created) and visible to the user. It also gives subclasses a shared progress dialog and
 * default handling for the view callbacks. The root view is inflated and bound once, then reused
 * when the view is recreated. onActivityCreated marks the fragment prepared, and each visibility
 * change through setUserVisibleHint or onResume runs lazyLoad, which calls initData at most once
 * per instance. Subclasses supply the layout id, initView and initData, and own the presenter;
 * onDestroyView detaches and drops it, so they must rebuild it before their next request.
 */
package com.ralvobex.crm.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.activity.loginregist.LoginActivity;
import com.torvetec.common.ui.dialog.CommProgressDialog;
import com.torvetec.common.utlil.ToastUtils;
import com.torvetec.common.viewinterface.BaseView;

public abstract class BaseLazyFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View mRootView;
    protected LayoutInflater mInflater;
    protected Unbinder unbinder;
    protected P basePresenter;
    protected CommProgressDialog cpd;
    protected boolean isVisible;
    /**
     * Cleared by lazyLoad after the first initData call and never set back, so data loads once per
     * fragment instance.
     */
    protected boolean isFirst = true;
    protected boolean cancelRequest;
    /**
     * True from onActivityCreated on; lazyLoad does nothing before that, even if the fragment is
     * already visible.
     */
    private boolean isPrepared;

    public BaseLazyFragment() {

    }


    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onvisible();
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onvisible() {

    }

    protected void onInvisible() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // If the hint became true before onActivityCreated set isPrepared, that earlier lazyLoad
        // did nothing; repeating the visible branch here lets the load happen now. isFirst keeps
        // later resumes from loading again, though onvisible still runs on each one.
        if (this.getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        injectDependentObject();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On recreation the cached view is returned as is, so binding, initView and initListener
        // run only once per instance.
        if (mRootView == null) {
            mRootView = getRootView(inflater, container, savedInstanceState);
            mInflater = inflater;
            unbinder = ButterKnife.bind(this, mRootView);
            initView(savedInstanceState);
            initListener();
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        initPrepare();

    }

    protected abstract void initView(Bundle savedInstanceState);

    protected void injectDependentObject() {

    }

    protected View getRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void lazyLoad() {
        if (isPrepared && isVisible && isFirst) {
            initData();
            isFirst = false;
        }
    }

    protected void initPrepare() {

    }

    protected void initListener() {

    }

    protected abstract void initData();

    protected abstract int getLayoutId();

    //生成dialog
    protected void createCommProgressDialog() {
        if (cpd == null) {
            cpd = CommProgressDialog.createDialog(mContext);
        }
    }

    //隐藏dialog
    protected void hideCommProgressDialog() {
        if (cpd != null) {
            // Clearing the flag first turns any later showLoading call into a no-op until the flag
            // is set true again.
            cpd.setShowFlag(false);
            if (cpd.isShowing()) {
                cpd.dismiss();
            }
        }
    }

    @Override
    public void showLoading(int requestCode) {
        // Shows only a dialog that already exists and has its show flag set; requestCode is
        // ignored.
        if (cpd != null && cpd.isShowFlag()) {
            cpd.show();
        }
    }


    @Override
    public void hideLoading(int requestCode) {
        hideCommProgressDialog();
    }

    @Override
    public void onNetWorkError(String msg, int requestCode) {
        ToastUtils.showToast(mContext, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showErrMsg(String msg, int requestCode) {
        hideCommProgressDialog();
        ToastUtils.showToast(getContext(), msg);
    }


    @Override
    public void toLogin(String msg, int requestCode) {
        hideCommProgressDialog();
        LoginActivity.openLogin(getActivity());

    }

    @Override
    public void onDataEmpty(int requestCode) {
        hideCommProgressDialog();
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    protected void createPresenter() {

    }

    @Override
    public void onDestroyView() {
        cancelRequest = true;
        super.onDestroyView();
        if (basePresenter != null && basePresenter.isViewAttached()) {
            basePresenter.detachView();
            basePresenter = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound here in onDestroy rather than in onDestroyView, in step with the root
        // view that is kept across view recreation.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
