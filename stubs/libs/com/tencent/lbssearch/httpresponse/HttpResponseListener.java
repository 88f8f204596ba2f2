// Stand-in for the Tencent search SDK (com.tencent.lbssearch), answering from a built-in list of places: only the members this app calls.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
