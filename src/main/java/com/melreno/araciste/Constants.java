package com.melreno.araciste;

import com.melreno.araciste.enums.BuildTypeEnum;

public class Constants {
    /**
     * These fields run getBaseUrl during class initialisation, before the URL fields below them.
     * That works only because those are compile-time constants; otherwise the result would be
     * "nullAgreement/...".
     */
    public static final String URL_AGREEMENT_MEMBERSHIP = getBaseUrl() + "Agreement/Membership";
    public static final String URL_AGREEMENT_PRIVACY = getBaseUrl() + "Agreement/Privacy";

    private static final String URL_DEVELOP = "http://api-dev.example/";
    private static final String URL_MARKET = "https://api.example/";

    /**
     * STAGING uses the develop URL. Any other build type returns null. The system property
     * araciste.baseUrl, where set, points the app at another server, as the tests do.
     */
    public static String getBaseUrl() {
        String url = System.getProperty("araciste.baseUrl");
        if (url != null) return url;

        BuildTypeEnum buildTypeEnum = BuildTypeEnum.getCurrentBuildType();

        if (buildTypeEnum == BuildTypeEnum.DEVELOP) {
            url = URL_DEVELOP;
        } else if (buildTypeEnum == BuildTypeEnum.MARKET) {
            url = URL_MARKET;
        } else if (buildTypeEnum == BuildTypeEnum.STAGING) {
            url = URL_DEVELOP;
        }

        return url;
    }
}
