/*
 * Three login kinds, each carrying the exact string that parse matches against.
 */
package com.melreno.araciste.enums;

public enum LoginType {

    Basic("Basic"), DomainValidation("DomainValidation"), TokenBased("TokenBased");

    private String value;

    LoginType(String value) {
        this.value = value;
    }


    /**
     * The match is exact and case-sensitive; an unknown or null code finds no constant and returns
     * null.
     */
    public static LoginType parse(String code) {
        for (LoginType loginType : values()) {
            if (loginType.value.equals(code)) return loginType;
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
