/*
 * Device body with notification id, device id, platform, version and deviceVersion strings, keyed
 * by field name.
 */
package com.melreno.araciste.service.model;

public class UserDeviceRequestModel {
    public String notificationId;
    public String deviceId;
    public String platform;
    public String version;
    public String deviceVersion;
}
