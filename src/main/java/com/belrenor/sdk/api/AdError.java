/*
 * Immutable error made of a string code and a description. toString joins both, so code 10001 with
 * desc x gives "code: 10001, desc: x".
 */
package com.belrenor.sdk.api;

public class AdError {
    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    @Override
    public String toString() {
        return "code: " + mCode + ", desc: " + mDesc;
    }
}
