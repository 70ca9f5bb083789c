/*
 * One app's config entry, which Gson fills from JSON keys with the same names as these fields; a
 * field whose key is absent stays null.
 */
package com.dormetec.armnalfsngraf.AdsModel;

public class VideoApplicationServer {

    private String packageName;
    private String applicationStatus;
    /**
     * The field name must match the reply's key spelling exactly, as the test replies write it.
     */
    private String facebookAdsStutus;
    private String admobInterAdsIdOnSplash;

    public String getPackageName() {
        return packageName;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public String getFacebookAdsStutus() {
        return facebookAdsStutus;
    }

    public String getAdmobInterAdsIdOnSplash() {
        return admobInterAdsIdOnSplash;
    }
}
