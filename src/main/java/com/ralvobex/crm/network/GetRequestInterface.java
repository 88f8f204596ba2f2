/*
 * Retrofit service whose methods all take their target URL at call time through @Url, so the
 * client's base URL only fills in relative paths. The form posts differ only in how the response
 * is converted: JsonObject, BaseJsonBean or a raw ResponseBody. uploadFiles sends prebuilt
 * multipart parts, the postJournal overloads send a body that the Gson converter writes as JSON,
 * and downloadPic fetches the raw bytes.
 */
package com.ralvobex.crm.network;

import com.google.gson.JsonObject;
import com.ralvobex.crm.bean.crm.CRMFilterPostEntity;
import com.ralvobex.crm.bean.journal.JournalPostEntity;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface GetRequestInterface {

    @FormUrlEncoded
    @POST
    Observable<JsonObject> getData2(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseJsonBean> getData(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getDataStr(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The parts come from the MultipartBody built in executeFile and keep their own names and
     * headers.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url,
                                                @Part List<MultipartBody.Part> parts);

    @Headers(value = "Accept-Encoding: application/json")
    @POST
    Observable<BaseJsonBean> postJournal(@Url String url, @Body JournalPostEntity str);

    @Headers(value = "Accept-Encoding: application/json")
    @POST
    Observable<BaseJsonBean> postJournal(@Url String url,@Body CRMFilterPostEntity keyWord);

    /**
     * 下载图片
     */
    @GET
    Observable<ResponseBody> downloadPic(@Url String fileUrl);
}
