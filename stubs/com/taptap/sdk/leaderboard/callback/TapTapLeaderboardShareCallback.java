// Stand-in for the leaderboard module's share callback.
package com.taptap.sdk.leaderboard.callback;

public interface TapTapLeaderboardShareCallback {
    void onShareSuccess(String message);

    void onShareFailed(Throwable throwable);
}
