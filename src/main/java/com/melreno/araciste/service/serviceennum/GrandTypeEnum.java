/*
 * Pairs each constant with the string it stands for, password or refresh_token, returned by
 * getValue.
 */
package com.melreno.araciste.service.serviceennum;

public enum  GrandTypeEnum {
    PASSWORD("password"),
    REFRESH_TOKEN("refresh_token");

    public String value;

    public String getValue() {
        return value;
    }

    GrandTypeEnum(String str){
        value = str;
    }
}
