/*
 * Pairs the three version levels None, Recommended and Forced with their string values, returned
 * by getValue.
 */
package com.melreno.araciste.service.serviceennum;

public enum VersionTypeEnum {
    NONE("None"),
    RECOMMENDED("Recommended"),
    FORCED("Forced");


    public String value;

    public String getValue() {
        return value;
    }

    VersionTypeEnum(String str){
        value = str;
    }
}
