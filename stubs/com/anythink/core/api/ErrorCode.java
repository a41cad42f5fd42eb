// Stand-in for the ad mediation SDK's error factory.
package com.anythink.core.api;

public class ErrorCode {
    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, platformMsg, platformCode, platformMsg);
    }
}
