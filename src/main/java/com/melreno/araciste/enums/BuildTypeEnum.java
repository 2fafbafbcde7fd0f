/*
 * Maps the integer build_type from BuildConfig to one of three build kinds by matching each
 * constant's code against it.
 */
package com.melreno.araciste.enums;

import com.melreno.araciste.BuildConfig;

public enum BuildTypeEnum {

    DEVELOP(0), STAGING(1), MARKET(2);

    private int code;

    BuildTypeEnum(int code) {
        this.code = code;
    }

    /**
     * Resolves BuildConfig.build_type, which is 2, so the current build is MARKET.
     */
    public static BuildTypeEnum getCurrentBuildType() {
        return parse(BuildConfig.build_type);
    }

    /**
     * Does a linear search over values(); a code other than 0, 1 or 2 finds no match and returns
     * null, so getCurrentBuildType can also return null.
     */
    private static BuildTypeEnum parse(int code) {
        for (BuildTypeEnum buildTypeEnum : values()) {
            if (buildTypeEnum.getCode() == code) return buildTypeEnum;
        }
        return null;
    }

    public int getCode() {
        return code;
    }

}
