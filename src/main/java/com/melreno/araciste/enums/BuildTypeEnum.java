package com.melreno.araciste.enums;

public enum BuildTypeEnum {

    DEVELOP(0), STAGING(1), MARKET(2);

    private int code;

    BuildTypeEnum(int code) {
        this.code = code;
    }

    /**
     * Always resolves code 2, so the current build is MARKET. Change the literal to switch builds.
     */
    public static BuildTypeEnum getCurrentBuildType() {
        return parse(2);
    }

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
