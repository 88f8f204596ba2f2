package com.ralvobex.crm.utils;

/**
 * Distance between two coordinates on the earth's surface (haversine formula).
 */
public class DistanceUtils {

    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371000;

    /**
     * Returns the distance in metres. Both points are given longitude first, in degrees.
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLat1 = Math.toRadians(latitude1);
        double radLat2 = Math.toRadians(latitude2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
