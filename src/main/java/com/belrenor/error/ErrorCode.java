package com.belrenor.error;

import com.belrenor.sdk.api.AdError;

/**
 * 10001 no offer, 10004 a load is already running, 20002 the ad could not be shown.
 */
public class ErrorCode {
    public static final String NO_FILL = "10001";

    public static AdError get(String code) {
        return get(code, "");
    }

    public static AdError get(String code, String msg) {
        return new AdError(code, msg);
    }
}
