/*
 * Pairs each locale constant with its language tag string, returned by getValue.
 */
package com.melreno.araciste.service.serviceennum;

public enum AcceptLanguageEnum {

    TR("tr-TR"),
    US("en-US");

    public String value;

    public String getValue() {
        return value;
    }

    AcceptLanguageEnum(String str){
        value = str;
    }

}
