/*
 * Notification kinds, each tied to the exact string stored in value; compare incoming text with
 * getValue(), not name(), since the constants use upper snake case and the strings use camel case,
 * e.g. GENERAL maps to "General".
 */
package com.melreno.araciste.service.model.notification;

public enum NotificationTypeEnum {

    GENERAL("General"),
    VEHICLE_ASSIGNED_TO_TRIP_BY_VENDOR("VehicleAssignedToTripByVendor"),
    THE_VENDOR_TRIP_HAS_BEEN_SENT_TO_VENDOR("TheVendorTripHasBeenSentToVendor"),
    THE_VENDOR_TRIP_CHANGES_HAS_BEEN_SENT_TO_VENDOR("TheVendorTripChangesHasBeenSentToVendor"),
    VEHICLE_ASSIGNED_FOR_VENDOR_TRIP("VehicleAssignedForVendorTrip"),
    REQUEST_HAS_BEEN_DECLINED_BY_VENDOR("RequestHasBeenDeclinedByVendor"),
    THE_VENDOR_TRIP_COULD_NOT_BE_DELIVERED_TO_VENDOR("TheVendorTripCouldNotBeDeliveredToVendor");

    public String value;

    public String getValue() {
        return value;
    }

    NotificationTypeEnum(String value) {
        this.value = value;
    }
}
