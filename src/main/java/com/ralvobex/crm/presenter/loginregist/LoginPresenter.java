/*
 * Sends the login request itself, checks the reply, stores the session and tells the view the
 * result. execute2 first checks that the device is online. It then shows loading and sends the
 * request on an IO thread. It handles the reply on the main thread, where it reads the response
 * envelope, the "Admin-Token" value and the "user" object. A good reply is saved to
 * SharedPreferences by saveUserInfo before onLoginOk is called. Each failure path reports an error
 * message with the caller's requestCode, so the view can tell its requests apart.
 */
package com.ralvobex.crm.presenter.loginregist;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.network.GetRequestInterface;
import com.ralvobex.crm.network.RetrofitHelper;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.viewinterface.loginregist.LoginView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Left empty: this presenter parses replies in the observer inside execute2, not through this
     * hook.
     */
    @Override
    protected void processData(String data, int requestCode) {

    }

    /**
     * Replaces the base request path for login; the map is passed unchanged to getData2 with the
     * relative url.
     */
    @Override
    public void execute2(String url, final int requestCode, Map<String, Object> map) {
        // When offline, it returns before showLoading, so there is no loading state to clear.
        if (!NetworkUtils.isConnected()) {
            if (isViewAttached()) {
                getView().onNetWorkError("网络连接失败", requestCode);
            }
            return;
        }

        if (isViewAttached()) {
            getView().showLoading(requestCode);
        }

        //此处进行网络请求操作
        Retrofit retrofit = RetrofitHelper.getInstance().getRetrofit();
        GetRequestInterface getRequest = retrofit.create(GetRequestInterface.class);
        // The relative url is joined to a fixed base address.
        Observable<JsonObject> observable = getRequest.getData2("http://api.example/" + url, map);

        // The request runs on the IO scheduler and results arrive on the Android main thread, so
        // every view callback below runs on the UI thread.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // If the view has detached before the reply arrives, the reply is dropped
                        // without any callback.
                        if (!isViewAttached()) {
                            return;
                        }

                        if (jsonObject == null) {
                            getView().showErrMsg("系统异常", requestCode);
                            return;
                        }

                        try {
                            // If "code" is missing, get returns null and getAsInt throws; the
                            // catch below turns that into the generic server-data error.
                            int code = jsonObject.get("code").getAsInt();

                            // A non-zero code shows the server's "message"; an empty message falls
                            // back to the generic text.
                            if (code != 0) {
                                String msg = jsonObject.get("message").getAsString();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "服务端数据异常";
                                }

                                if (isViewAttached()) {
                                    getView().showErrMsg(msg, requestCode);
                                }
                            } else {
                                // A successful code with no "data" object is still treated as a
                                // failure.
                                JsonObject dataJsonObject = jsonObject.getAsJsonObject("data");

                                if (dataJsonObject == null) {
                                    if (isViewAttached()) {
                                        getView().showErrMsg("服务端数据异常", requestCode);
                                    }
                                    return;
                                }

                                // The session token comes from the "Admin-Token" field inside
                                // data, not from the user object.
                                String token = dataJsonObject.get("Admin-Token").getAsString();
                                if (TextUtils.isEmpty(token) && isViewAttached()) {
                                    getView().showErrMsg("服务端数据异常", requestCode);
                                    return;
                                }

                                JsonElement userJsonElement = dataJsonObject.get("user");
                                if (userJsonElement == null && isViewAttached()) {
                                    getView().showErrMsg("服务端数据异常", requestCode);
                                    return;
                                }

                                // Gson maps the "user" object onto UserInfoEntity; a JSON null
                                // gives a null result, which the check below catches.
                                UserInfoEntity userInfoEntity = new Gson().fromJson(userJsonElement, UserInfoEntity.class);

                                if (userInfoEntity == null) {
                                    if (isViewAttached()) {
                                        getView().showErrMsg("服务端数据异常", requestCode);
                                    }
                                    return;
                                }

                                // The token is set before saving, so it is written to the "token"
                                // key and also included in the serialized "userInfo" JSON.
                                userInfoEntity.setToken(token);

                                saveUserInfo(userInfoEntity);

                                if (isViewAttached()) {
                                    getView().onLoginOk(userInfoEntity);
                                }
                            }

                        } catch (Exception e) {
                            // Any parsing failure, such as a missing field or a wrong JSON type,
                            // ends up here and shows the generic server-data error.
                            e.printStackTrace();

                            if (isViewAttached()) {
                                getView().showErrMsg("服务端数据异常", requestCode);
                            }
                        }
                    }

                    // Transport and HTTP failures show the same generic server-data message as
                    // malformed replies.
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrMsg("服务端数据异常", requestCode);
                        }
                    }

                    // Runs after the single onNext, whichever branch onNext took, and clears the
                    // loading state for this requestCode.
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().hideLoading(requestCode);
                        }
                    }
                });
    }

    /**
     * 储存用户信息
     */
    private void saveUserInfo(UserInfoEntity userInfoEntity) {
        // The token and uid are always overwritten. The logout paths with request code 4 remove
        // these same keys, along with account and password.
        SPStaticUtils.put("token", userInfoEntity.getToken());
        SPStaticUtils.put("uid", userInfoEntity.getUserId());

        String realName = userInfoEntity.getRealname();
        // A name or avatar is stored only when it is not empty, so an empty value leaves any
        // earlier stored value in place.
        if (!TextUtils.isEmpty(realName)) {
            SPStaticUtils.put("realName", realName);
        }

        String userAvatarUrl = userInfoEntity.getImg();
        if (!TextUtils.isEmpty(userAvatarUrl)) {
            SPStaticUtils.put("userAvatarUrl", userAvatarUrl);
        }

        // The whole entity, token included, is also stored as JSON under "userInfo".
        String userInfoJson = new Gson().toJson(userInfoEntity);
        SPStaticUtils.put("userInfo", userInfoJson);
    }
}
