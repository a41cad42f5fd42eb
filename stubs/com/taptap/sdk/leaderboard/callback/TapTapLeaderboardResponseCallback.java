// Stand-in for the leaderboard module's request callback.
package com.taptap.sdk.leaderboard.callback;

public interface TapTapLeaderboardResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String message);
}
