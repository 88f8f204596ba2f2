/*
 * Turns a server answer object into a BaseJsonBean: code goes to status and message to message. A
 * JSON array in data fills dataList, one element per item, and any other data fills data. Each
 * item is converted to the class given at construction, through the context, so registered
 * adapters apply.
 */
package com.torvetec.common.dataparse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads a BaseJsonBean whose data is of the given class: an array data fills dataList with one
 * element per item, an object or primitive data fills data.
 */
public class BaseJsonBeanDeserializer<T> implements JsonDeserializer<BaseJsonBean<T>> {

    private final Class<T> mClass;

    public BaseJsonBeanDeserializer(Class<T> clazz) {
        this.mClass = clazz;
    }

    @Override
    public BaseJsonBean<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Gson's getAsJsonObject throws when the answer is not an object.
        JsonObject jsonObject = json.getAsJsonObject();
        BaseJsonBean<T> bean = new BaseJsonBean<>();

        JsonElement code = jsonObject.get("code");
        if (code != null && !code.isJsonNull()) {
            // When code is absent or null the status keeps its default of 0.
            bean.setStatus(code.getAsInt());
        }
        JsonElement message = jsonObject.get("message");
        if (message != null && !message.isJsonNull()) {
            bean.setMessage(message.getAsString());
        }

        JsonElement data = jsonObject.get("data");
        // Without data, both data and dataList stay null, and the caller gets only status and
        // message.
        if (data == null || data.isJsonNull()) {
            return bean;
        }
        if (data.isJsonArray()) {
            ArrayList<T> dataList = new ArrayList<>();
            for (JsonElement item : data.getAsJsonArray()) {
                // Each element is converted on its own as mClass. Example: [{"id":1},{"id":2}]
                // with an item class yields a list of two, and an empty array yields an empty
                // list.
                T value = context.deserialize(item, mClass);
                dataList.add(value);
            }
            bean.setDataList(dataList);
        } else {
            // An object or primitive data goes to data, and dataList stays null.
            T value = context.deserialize(data, mClass);
            bean.setData(value);
        }
        return bean;
    }
}
