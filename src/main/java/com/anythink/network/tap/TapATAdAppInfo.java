/*
 * Presents an ad's compliance details (app name, version, developer, and privacy, permission and
 * feature-description links) as the mediation layer's ATAdAppInfo. Each getter reads from the
 * wrapped ComplianceInfo and falls back to an empty string when it is null. Package name, download
 * count and size are not provided, so those getters always return an empty string or zero.
 */
package com.anythink.network.tap;

import com.anythink.core.api.ATAdAppInfo;
import com.tapsdk.tapad.ComplianceInfo;

public class TapATAdAppInfo extends ATAdAppInfo {
    /**
     * May be null; every getter that reads it checks for null first.
     */
    private final ComplianceInfo complianceInfo;

    public TapATAdAppInfo(ComplianceInfo complianceInfo) {
        this.complianceInfo = complianceInfo;
    }

    @Override
    public String getAppName() {
        return complianceInfo != null ? complianceInfo.getAppName() : "";
    }

    @Override
    public String getAppPackageName() {
        // 不支持
        return "";
    }

    @Override
    public String getAppPermissonUrl() {
        return complianceInfo != null ? complianceInfo.getPermissionUrl() : "";
    }

    @Override
    public String getAppPrivacyUrl() {
        return complianceInfo != null ? complianceInfo.getPrivacyUrl() : "";
    }

    @Override
    public long getAppSize() {
        // 不支持
        return 0;
    }

    @Override
    public String getAppVersion() {
        return complianceInfo != null ? complianceInfo.getAppVersion() : "";
    }

    @Override
    public String getDownloadCount() {
        // 不支持
        return "";
    }

    @Override
    public String getFunctionUrl() {
        return complianceInfo != null ? complianceInfo.getFunctionDescUrl() : "";
    }

    @Override
    public String getPublisher() {
        return complianceInfo != null ? complianceInfo.getDeveloperName() : "";
    }

}
