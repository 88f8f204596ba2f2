/*
 * Describes one picture by its address plus its thumbnail's on-screen rectangle, and is Parcelable
 * so the preview library can receive it. Only url survives parceling, so a copy rebuilt from a
 * Parcel has null bounds until setBounds is called again.
 */
package com.ralvobex.crm.bean;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 图片：地址（网址或本地路径）及缩略图在屏幕上的位置。Parcelable，供打卡记录和图片预览传递
 */
public class PictureEntity implements IThumbViewInfo {

    private String url;

    /**
     * 缩略图在屏幕上的位置，不随 Parcel 传递
     */
    private Rect bounds;

    public PictureEntity(String url) {
        this.url = url;
    }

    /**
     * Must read fields in the order writeToParcel writes them, which is currently the single url
     * string.
     */
    protected PictureEntity(Parcel in) {
        url = in.readString();
    }

    public static final Creator<PictureEntity> CREATOR = new Creator<PictureEntity>() {
        @Override
        public PictureEntity createFromParcel(Parcel in) {
            return new PictureEntity(in);
        }

        @Override
        public PictureEntity[] newArray(int size) {
            return new PictureEntity[size];
        }
    };

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in the Parcel
        // constructor.
        dest.writeString(url);
    }
}
