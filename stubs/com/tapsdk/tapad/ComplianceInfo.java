// Stand-in for the Tap ad SDK's compliance details of a download ad.
package com.tapsdk.tapad;

public class ComplianceInfo {
    private final String appName;
    private final String appVersion;
    private final String developerName;
    private final String permissionUrl;
    private final String privacyUrl;
    private final String functionDescUrl;

    public ComplianceInfo(String appName, String appVersion, String developerName,
                          String permissionUrl, String privacyUrl, String functionDescUrl) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.developerName = developerName;
        this.permissionUrl = permissionUrl;
        this.privacyUrl = privacyUrl;
        this.functionDescUrl = functionDescUrl;
    }

    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    public String getDeveloperName() { return developerName; }
    public String getPermissionUrl() { return permissionUrl; }
    public String getPrivacyUrl() { return privacyUrl; }
    public String getFunctionDescUrl() { return functionDescUrl; }
}
