package com.torvetec.common.viewinterface;

import android.content.Context;

/**
 * MVP view side shared by every screen: loading, error and login callbacks that a presenter sends
 * with the request code it was given.
 */
public interface BaseView {

    void showLoading(int requestCode);

    void hideLoading(int requestCode);

    void showErrMsg(String msg, int requestCode);

    void onNetWorkError(String msg, int requestCode);

    void onDataEmpty(int requestCode);

    void toLogin(String msg, int requestCode);

    Context getContext();
}
