package com.torvetec.common.dataparse.model;

import java.util.ArrayList;

/**
 * Server answer {"code": int, "message": String, "data": any}. Gson fills data; the
 * BaseJsonBeanDeserializer puts an array data into dataList instead.
 */
public class BaseJsonBean<T> {

    private int code;

    private String message;

    private T data;

    private ArrayList<T> dataList;

    /**
     * The "code" of the answer: 0 is success.
     */
    public int getStatus() {
        return code;
    }

    public void setStatus(int status) {
        this.code = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ArrayList<T> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<T> dataList) {
        this.dataList = dataList;
    }
}
