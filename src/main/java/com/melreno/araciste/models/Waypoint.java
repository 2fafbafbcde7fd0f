/*
 * Holds one route point with address text, coordinates, a sort position and a saved-address flag,
 * and converts it to and from JSON. compareTo orders waypoints by sortOrder, so sorting a list of
 * them puts that value in ascending order.
 */
package com.melreno.araciste.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Waypoint  implements Comparable<Waypoint>{

    private String addressText;
    /**
     * Boxed so a coordinate can be null when never set; from JSON a missing value arrives as NaN
     * instead, since optDouble defaults to NaN.
     */
    private Double latitude;
    private Double longitude;
    private int sortOrder;
    /**
     * The true default applies only to the no-arg constructor. The JSON constructor overwrites it,
     * and a missing "isSaved" key gives false.
     */
    private boolean isSavedAddress=true;

    public Waypoint(){

    }

    public Waypoint(JSONObject waypointJson){
        setAddressText(waypointJson.optString("addressText"));
        setLatitude(waypointJson.optDouble("latitude"));
        setLongitude(waypointJson.optDouble("longitude"));
        setSortOrder(waypointJson.optInt("sortOrder"));
        setIsSavedAddress(waypointJson.optBoolean("isSaved"));
    }

    public JSONObject asJson() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("addressText",getAddressText());
            // A null or NaN (missing) coordinate leaves its key out; put would throw on NaN.
            jsonObject.put("latitude",getLatitude() == null || getLatitude().isNaN() ? null : getLatitude());
            jsonObject.put("longitude",getLongitude() == null || getLongitude().isNaN() ? null : getLongitude());
            jsonObject.put("sortOrder",getSortOrder());
            jsonObject.put("isSaved", isSavedAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compareTo(Waypoint waypoint) {
        // Negative when this point's sortOrder is lower: 2 against 5 gives -3, so this point sorts
        // first. Equal orders give 0.
        return getSortOrder()-waypoint.getSortOrder();
    }

    public boolean isSavedAddress() {
        return isSavedAddress;
    }

    public void setIsSavedAddress(boolean isSavedAddress) {
        this.isSavedAddress = isSavedAddress;
    }
}
