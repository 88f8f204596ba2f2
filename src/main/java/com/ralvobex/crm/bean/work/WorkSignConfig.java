/*
 * Serializable holder for a radius kept as a Double and a relateLatLng value kept as an Integer.
 */
package com.ralvobex.crm.bean.work;

import java.io.Serializable;

public class WorkSignConfig implements Serializable {
    /**
     * Both fields are boxed types, so either one can be null when unset. Assigning a null value to
     * a double or an int throws NullPointerException, so callers should check for null first.
     */
    private Double signCoverRadius;
    private Integer relateLatLng;

    public Double getSignCoverRadius() {
        return signCoverRadius;
    }

    public void setSignCoverRadius(Double signCoverRadius) {
        this.signCoverRadius = signCoverRadius;
    }

    public Integer getRelateLatLng() {
        return relateLatLng;
    }

    public void setRelateLatLng(Integer relateLatLng) {
        this.relateLatLng = relateLatLng;
    }
}
