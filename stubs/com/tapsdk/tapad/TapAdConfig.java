// Stand-in for the Tap ad SDK's init configuration.
package com.tapsdk.tapad;

public class TapAdConfig {
    public final long mediaId;
    public final String mediaKey;

    public TapAdConfig(long mediaId, String mediaKey) {
        this.mediaId = mediaId;
        this.mediaKey = mediaKey;
    }
}
