// Stand-in for the ad mediation SDK's app information of a download ad.
package com.anythink.core.api;

public abstract class ATAdAppInfo {
    public abstract String getAppName();

    public abstract String getAppPackageName();

    public abstract String getAppPermissonUrl();

    public abstract String getAppPrivacyUrl();

    public abstract long getAppSize();

    public abstract String getAppVersion();

    public abstract String getDownloadCount();

    public abstract String getFunctionUrl();

    public abstract String getPublisher();
}
