// Stand-in for the analytics service TapDB. The device advertising ids (OAID, GAID) come from
// services this host lacks, so both are null.
package com.taptap.sdk.db;

public class TapDB {
    private static final TapDB INSTANCE = new TapDB();

    public static TapDB getInstance() {
        return INSTANCE;
    }

    public String getOAID() {
        return null;
    }

    public String getGAID() {
        return null;
    }
}
