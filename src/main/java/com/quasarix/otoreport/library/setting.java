package com.quasarix.otoreport.library;

import android.content.Context;

/**
 * App settings. The server address is a setting: the system property "otoreport.server" when
 * given, else the backend on this machine.
 */
public class setting {
    public static String baseUrl = System.getProperty("otoreport.server", "http://127.0.0.1:8089/");
    public static String serverUrl = baseUrl + "api";
    public static final String appKey = "otoreport-android";
    public static final String appName = "OtoReport";
    public static final String appId = "com.quasarix.otoreport";

    Context context;

    public setting(Context context) {
        this.context = context;
    }
}
