/*
 * Base for presenters that send form or multipart requests through the shared Retrofit client and
 * deliver results to an attached view on the main thread. A caller attaches a view, then calls
 * execute2 or executeFile. Both first check connectivity and show loading, then subscribe on the
 * io scheduler. Status 0 hands the JSON to the subclass's processData, status 100 clears the
 * stored token and sends the view to login, and any other code becomes an error message. View
 * callbacks in this class are skipped when no view is attached.
 */
package com.ralvobex.crm.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.ralvobex.crm.network.GetRequestInterface;
import com.ralvobex.crm.network.RetrofitHelper;
import com.torvetec.common.dataparse.model.BaseJsonBean;
import com.torvetec.common.viewinterface.BaseView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 关于包含文件流的处理
 */
@SuppressWarnings("ALL")
public abstract class BasePresenter<V extends BaseView> {
    /**
     * Built on the first call to getGson with serializeNulls and the String adapter factory, then
     * reused; it stays null until then.
     */
    protected Gson mGson;

    /**
     * Set by attachView and cleared by detachView; callbacks check isViewAttached before touching
     * it, so a response arriving after detach is dropped.
     */
    private V mvpView;
    /**
     * Simple name of the runtime subclass, for example "MainPresenter".
     */
    protected String tag = getClass().getSimpleName();

    //自定义错误类型
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;


    /**
     * Maps a failed call to a user message. Connection and DNS failures are checked first, then
     * HTTP status codes from HttpException. Any unlisted status gives the generic network text,
     * and any other throwable gives the system-error text. For example, an HttpException with code
     * 429 falls to the default branch and yields "网络错误".
     */
    private String messageForError(Throwable e) {
        String errorMessage;
        //判断请求错误是否是网络问题
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            errorMessage = "连接失败";
        } else if (e instanceof HttpException) {
            switch (((HttpException) e).code()) {
                case UNAUTHORIZED:
                    errorMessage = "未授权";
                    break;
                case FORBIDDEN:
                    errorMessage = "禁止访问";
                    break;
                case NOT_FOUND:
                    errorMessage = "开发中";
                    break;
                case REQUEST_TIMEOUT:
                    errorMessage = "请求超时";
                    break;
                case GATEWAY_TIMEOUT:
                    errorMessage = "网关超时";
                    break;
                case INTERNAL_SERVER_ERROR:
                    errorMessage = "服务器错误";
                    break;
                case BAD_GATEWAY:
                    errorMessage = "网关错误";
                    break;
                case SERVICE_UNAVAILABLE:
                    errorMessage = "服务不可达";
                    break;
                default:
                    errorMessage = "网络错误";
                    break;
            }
        } else {
            errorMessage = "系统异常";
        }
        return errorMessage;
    }

    /**
     * Call this before sending requests; without a view the request still runs, but loading and
     * result callbacks are silently skipped.
     */
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getView() {
        return mvpView;
    }


    /**
     * Posts params as form fields to the url path appended to the fixed root. The interceptor can
     * still change the scheme, host and port from the stored server address. When offline it
     * returns without sending, after preNetworkRequest has told the view.
     */
    public void execute2(String url, final int requestCode, Map<String, Object> params) {
        if (preNetworkRequest(requestCode)) {
            return;
        }

        final GetRequestInterface loginInterface = RetrofitHelper.getInstance()
                .getRetrofit().create(GetRequestInterface.class);

        Observable<BaseJsonBean> observable = loginInterface.getData("http://crm.example/" + url, params);

        makeNetRequest(requestCode, observable);

    }

    /**
     * 网络请求前的处理
     */
    protected boolean preNetworkRequest(int requestCode) {
        // Returning true means abort: when offline it calls onNetWorkError; when online it shows
        // loading for this request code and lets the caller go on.
        if (!NetworkUtils.isConnected()) {
            if (isViewAttached())
                getView().onNetWorkError("网络连接失败", requestCode);
            return true;
        } else {
            if (isViewAttached()) getView().showLoading(requestCode);
            return false;
        }
    }

    /**
     * 发起网络请求
     */
    protected void makeNetRequest(final int requestCode, Observable<BaseJsonBean> observable) {

        // The network work runs on the io scheduler and the callbacks run on the main thread, so
        // view methods are called on the UI thread. Loading is hidden only in onComplete; onError
        // reports through showErrMsg.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseJsonBean>() {

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached())
                            getView().showErrMsg(messageForError(e), requestCode);
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached())
                            getView().hideLoading(requestCode);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BaseJsonBean responseBody) {
                        if (!isViewAttached()) return;
                        if (responseBody == null) {
                            getView().showErrMsg("网络数据空错误", requestCode);
                            return;
                        }
                        // The status value chooses the branch in processDataBaseCode.
                        int code = responseBody.getStatus();
                        processDataBaseCode(responseBody, code, requestCode);
                    }
                });
    }

    /**
     * 发起文件请求
     */
    public void executeFile(final String url, final int requestCode, final Map<String, String> params, final List<File> files) {
        if (preNetworkRequest(requestCode)) {
            return;
        }
        // Each map entry becomes a plain form part, and each file then becomes a part named "file"
        // with its own filename, so several files share one field name. The built body is split
        // back into parts for the multipart call.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }

        List<MultipartBody.Part> parts = builder.build().parts();
        final GetRequestInterface loginInterface = RetrofitHelper.getInstance()
                .getRetrofit().create(GetRequestInterface.class);

        Observable<ResponseBody> observable = loginInterface.uploadFiles("http://crm.example/" + url, parts);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached())
                            getView().showErrMsg("文件上传异常", requestCode);
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) getView().hideLoading(requestCode);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (!isViewAttached()) return;
                        if (responseBody == null) {
                            getView().showErrMsg("文件响应空错误", requestCode);
                            return;
                        }
                        try {
                            // An OkHttp body can be read only once, so this string is kept and
                            // used both for parsing and for processData.
                            String responseStr = responseBody.string();
                            if (TextUtils.isEmpty(responseStr)) {
                                getView().showErrMsg("文件数据异常", requestCode);
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // A missing "code" leaves -1, which falls to the default branch. For
                            // example, {"message":"x"} shows "x", and {} shows "错误代码-1".
                            int code = -1;
                            String msg = "";
                            if (jsonObject.has("code"))
                                code = jsonObject.getInt("code");
                            if (jsonObject.has("message"))
                                msg = jsonObject.getString("message");

                            switch (code) {
                                case 0:
                                    // Unlike execute2, the raw response text is passed on here
                                    // rather than a re-serialized bean.
                                    processData(responseStr, requestCode);
                                    break;
                                case 100:
                                    if (TextUtils.isEmpty(msg)) msg = "请登录";
                                    //1.清空  2.首页跳转到登录页
                                    SPStaticUtils.remove("token", true);
                                    getView().toLogin(msg, requestCode);
                                    break;
                                default:
                                    if (TextUtils.isEmpty(msg))
                                        msg = "错误代码" + code;
                                    getView().showErrMsg(msg, requestCode);
                                    break;
                            }

                        } catch (Exception e) {
                            // Text that is not JSON, or a code that is not numeric, lands here and
                            // shows the same message as an empty body.
                            e.printStackTrace();
                            getView().showErrMsg("文件数据异常", requestCode);
                        }
                    }
                });
    }

    //区分需要登录数据的情况
    protected void processDataBaseCode(BaseJsonBean responseBody, int code, int requestCode) {

        // The message can be null or empty; the 100 and default branches replace both with default
        // text.
        String msg = responseBody.getMessage();
        switch (code) {
            case 0:
                // Re-serializes the bean with a plain Gson, so null fields are left out of the
                // string that processData receives.
                processData(new Gson().toJson(responseBody), requestCode);
                break;
            // Passing true to remove commits at once, so the token is gone before toLogin runs and
            // later requests carry no stored token.
            case 100:
                if (TextUtils.isEmpty(msg)) msg = "请登录";
                //1.清空  2.首页跳转到登录页
                SPStaticUtils.remove("token", true);
                getView().toLogin(msg, requestCode);
                break;
            default:
                if (TextUtils.isEmpty(msg))
                    msg = "错误代码" + code;

                // Goes through processError so that subclasses can override how non-zero codes are
                // handled.
                processError(code, msg, requestCode);

                break;
        }
    }

    /**
     * Default handling for a non-zero, non-100 status: show the message to the view.
     */
    protected void processError(int code, String msg, int requestCode) {
        getView().showErrMsg(msg, requestCode);
    }

    /**
     * Called on the main thread only for status 0, with the response as JSON text; each subclass
     * parses it for its own data type.
     */
    protected abstract void processData(String json, int requestCode);


    /**
     * Parses with the adapter-configured Gson, writes the result back to JSON, and parses it again
     * with the same type, so a JSON null in any String field comes back as "". Any exception is
     * printed and null is returned; a null parse result is also returned as null.
     */
    public <T> BaseJsonBean<T> toBaseJsonBean(String json, TypeToken<BaseJsonBean<T>> type) {
        try {

            Gson gson = getGson();
            BaseJsonBean<T> regisBean = gson.fromJson(json, type.getType());
            //拿到BaseJsonBean的值，转化为json字符串，然后根据TypeToken去解析，通过注册的集合去找对应的解析器
            if (regisBean != null) {
                String json2 = gson.toJson(regisBean);
                regisBean = gson.fromJson(json2, type.getType());

            }
            return regisBean;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Built on the first call and reused for the rest of this presenter's life.
     */
    public Gson getGson() {
        if (mGson == null) {
            mGson = new GsonBuilder().serializeNulls()
                    .registerTypeAdapterFactory(new DataTypeAdapterFactory())
                    .create();
        }
        return mGson;
    }

    /**
     * 对String类型的特殊处理
     */
    public static class StringAdapter extends TypeAdapter<String> {


        /**
         * Writes a null as JSON null; with serializeNulls it stays in the output, so a round trip
         * through toBaseJsonBean turns it into "" on the second read.
         */
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // A JSON null becomes "" instead of null; a number is returned as its text by
            // nextString.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            return in.nextString();
        }
    }


    /**
     * 对类型的特殊处理
     */
    public static class DataTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Only String gets the custom adapter; returning null lets Gson use its normal adapter
            // for every other type.
            if (type.getRawType() == String.class) {
                return (TypeAdapter<T>) new StringAdapter();
            }
            return null;
        }
    }

}
