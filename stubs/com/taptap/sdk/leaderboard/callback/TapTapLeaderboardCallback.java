// Stand-in for the leaderboard module's result callback.
package com.taptap.sdk.leaderboard.callback;

public interface TapTapLeaderboardCallback {
    void onLeaderboardResult(int code, String message);
}
