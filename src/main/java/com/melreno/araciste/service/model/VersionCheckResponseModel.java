/*
 * Version-check reply with a type, the latest version and its notes, a store URL and a
 * translations version, all plain strings.
 */
package com.melreno.araciste.service.model;

import com.google.gson.annotations.SerializedName;

public class VersionCheckResponseModel {
    @SerializedName("type")
    public String type;
    @SerializedName("latestVersion")
    public String latestVersion;
    @SerializedName("storeUrl")
    public String storeUrl;
    @SerializedName("latestVersionNotes")
    public String latestVersionNotes;
    /**
     * The annotation string must match the server's key exactly; the Java field name can change
     * freely.
     */
    @SerializedName("latestTranlationsVersion")
    public String latestTranlationsVersion;
}
