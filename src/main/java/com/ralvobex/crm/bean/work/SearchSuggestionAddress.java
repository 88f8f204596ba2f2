/*
 * One place-search result with a title, an address and coordinates, all freely settable.
 */
package com.ralvobex.crm.bean.work;

/**
 * 地点搜索结果中的一项
 */
public class SearchSuggestionAddress {

    private String title;
    private String address;
    /**
     * Coordinates are primitive doubles, unlike the string coordinates in JournalMarkBean. An
     * unset result therefore reads as 0.0, 0.0 rather than null, and can't be told apart from that
     * real point.
     */
    private double latitude;
    private double longitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
