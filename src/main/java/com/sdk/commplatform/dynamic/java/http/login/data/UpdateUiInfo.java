/*
 * A mutable holder whose getters and setters pass values straight through with no checks, so the
 * update page reads back exactly what was set. Unset ints read 0, strings null, and fromSetting
 * false.
 */
package com.sdk.commplatform.dynamic.java.http.login.data;

/** What the update page shows and downloads. */
public class UpdateUiInfo {
    /**
     * appSize and patchSize are ints, unlike the text size field of AppFile, so a value taken from
     * AppFile.size must be converted before it is set.
     */
    private int appSize;
    /**
     * An int, as in AppFile, with no range check.
     */
    private int mandatoryUpdate;
    private int patchSize;
    private String patchURL;
    private String url;
    private boolean fromSetting;
    private String verCode;

    public int getAppSize() {
        return appSize;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public int getMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public void setMandatoryUpdate(int mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }

    public int getPatchSize() {
        return patchSize;
    }

    public void setPatchSize(int patchSize) {
        this.patchSize = patchSize;
    }

    public String getPatchURL() {
        return patchURL;
    }

    public void setPatchURL(String patchURL) {
        this.patchURL = patchURL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** True when the check was asked for from the settings, not by init. */
    public boolean isFromSetting() {
        return fromSetting;
    }

    public void setFromSetting(boolean fromSetting) {
        this.fromSetting = fromSetting;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}
