/*
 * Holds one location record (address, batch id, a combined coordinate string, separate latitude
 * and longitude strings, a time and a picture list) and moves it through Android Parcels.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: address,
 * batchId, latLngStr, latitude, longitude, time, then imgUrls. A Parcel stores no field names, so
 * a value is matched to a field only by its position. CREATOR is the factory Android calls to
 * rebuild single instances and arrays. toString joins five of the fields into one "@"-separated
 * string.
 */
package com.ralvobex.crm.bean.journal;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.SpanUtils;
import com.ralvobex.crm.bean.PictureEntity;

import java.util.List;

public class PunchEntity implements Parcelable {
    private String address;
    private String batchId;
    private String latLngStr;
    private String time;
    private List<PictureEntity> imgUrls;

    private String latitude, longitude;

    public PunchEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping any two reads on
     * either side moves every later value into the wrong field without raising an error.
     */
    protected PunchEntity(Parcel in) {
        address = in.readString();
        batchId = in.readString();
        latLngStr = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        time = in.readString();
        // createTypedArrayList rebuilds the picture list through PictureEntity.CREATOR, which
        // pairs with writeTypedList in writeToParcel.
        imgUrls = in.createTypedArrayList(PictureEntity.CREATOR);
    }

    public static final Creator<PunchEntity> CREATOR = new Creator<PunchEntity>() {
        @Override
        public PunchEntity createFromParcel(Parcel in) {
            return new PunchEntity(in);
        }

        @Override
        public PunchEntity[] newArray(int size) {
            return new PunchEntity[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getLatLngStr() {
        return latLngStr;
    }

    public void setLatLngStr(String latLngStr) {
        this.latLngStr = latLngStr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<PictureEntity> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<PictureEntity> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return new SpanUtils()
                .append(latitude).append("@")
                .append(longitude).append("@")
                .append(address).append("@")
                .append(batchId).append("@")
                .append(time)
                .create()
                .toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(batchId);
        dest.writeString(latLngStr);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(time);
        dest.writeTypedList(imgUrls);
    }
}
