/*
 * OkHttp interceptor that retargets each request's scheme, host and port to the stored server
 * address and adds the stored token as an Admin-Token header before passing the request on. Both
 * values are read from preferences on every request, so changes take effect on the next call
 * without rebuilding the client.
 */
package com.ralvobex.crm.network;

import com.blankj.utilcode.util.SPStaticUtils;
import com.torvetec.common.utlil.LogUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {
    public String deviceId;
    String siteId;
    private static final String TAG = "CommonInterceptor";

    public CommonInterceptor(String deviceId, String siteId) {
        this.deviceId = deviceId;
        this.siteId = siteId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Starts from the request's own URL, so the path, query and port stay as they are unless a
        // server address overrides them.
        HttpUrl.Builder newUrl = originalRequest.url().newBuilder().scheme(originalRequest.url().scheme())
                .host(originalRequest.url().host());
        // The setting "serverAddress" (e.g. http://127.0.0.1:8090) points every request at that server.
        HttpUrl server = HttpUrl.parse(SPStaticUtils.getString("serverAddress"));
        // A value that does not parse gives null and leaves the original target in place.
        if (server != null) {
            newUrl.scheme(server.scheme()).host(server.host()).port(server.port());
        }

        String token = SPStaticUtils.getString("token");
        if (token == null) {
            token = "";
        }
        Request.Builder builder = originalRequest.newBuilder();
        Request compressedRequest = builder.method(originalRequest.method(), originalRequest.body())
                .addHeader("Admin-Token", token).url(newUrl.build()).build();
        LogUtil.e(TAG, "请求的url="+newUrl.build());

        return chain.proceed(compressedRequest);

    }
}
