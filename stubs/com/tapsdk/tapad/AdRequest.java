// Stand-in for the Tap ad SDK's ad request.
package com.tapsdk.tapad;

public class AdRequest {
    public final long spaceId;
    public final String userId;

    public AdRequest(long spaceId, String userId) {
        this.spaceId = spaceId;
        this.userId = userId;
    }
}
