package com.galrito.audiovideoplayer.modal;

/**
 * The remote ad configuration, read by Gson from the remote-config JSON and kept as JSON in
 * "MyAdsPrefs"/"app_details". Every value is a string; adstatus "1" turns ads on.
 */
public class AllMenuModel {
    private String adstatus;
    private String splashinter;
    private String admobinter;
    private String admobnative;
    private String admobbanner;
    private String counter;
    private String interopener;
    private String appscreennumber;
    private String privacy;

    public String getAdstatus() {
        return adstatus;
    }

    public String getSplashinter() {
        return splashinter;
    }

    public String getAdmobinter() {
        return admobinter;
    }

    public String getAdmobnative() {
        return admobnative;
    }

    public String getAdmobbanner() {
        return admobbanner;
    }

    public String getCounter() {
        return counter;
    }

    public String getInteropener() {
        return interopener;
    }

    public String getAppscreennumber() {
        return appscreennumber;
    }

    public String getPrivacy() {
        return privacy;
    }
}
