// Stand-in for the leaderboard module (its pages and server): scores are kept per board in memory,
// and every page opened is reported to the registered callbacks with code 0.
package com.taptap.sdk.leaderboard.androidx;

import android.app.Activity;

import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardResponseCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardShareCallback;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Nothing leaves the process, and no page is shown, unlike the TapTap leaderboard module, which
 * talks to its server: the activity is ignored, and a score submission answers on the caller's
 * thread before returning, never through onFailure.
 */
public class TapTapLeaderboard {
    private static final List<TapTapLeaderboardCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<Long>> SCORES = new HashMap<>();
    private static TapTapLeaderboardShareCallback shareCallback;

    public static void registerLeaderboardCallback(TapTapLeaderboardCallback callback) {
        CALLBACKS.add(callback);
    }

    public static void unregisterLeaderboardCallback(TapTapLeaderboardCallback callback) {
        CALLBACKS.remove(callback);
    }

    public static void setShareCallback(TapTapLeaderboardShareCallback callback) {
        shareCallback = callback;
    }

    public static void openLeaderboard(Activity activity, String leaderboardId, String collection) {
        notifyResult("open leaderboard " + leaderboardId + " (" + collection + ")");
    }

    public static void showTapUserProfile(Activity activity, String openId, String extra) {
        notifyResult("show user profile " + openId);
    }

    public static synchronized void submitScores(List<SubmitScoresRequest.ScoreItem> items,
                                                 TapTapLeaderboardResponseCallback<SubmitScoresResponse> callback) {
        Map<String, List<Long>> result = new HashMap<>();
        for (SubmitScoresRequest.ScoreItem item : items) {
            List<Long> board = SCORES.computeIfAbsent(item.leaderboardId, id -> new ArrayList<>());
            board.add(item.score);
            result.put(item.leaderboardId, new ArrayList<>(board));
        }
        callback.onSuccess(new SubmitScoresResponse(result));
    }

    private static void notifyResult(String message) {
        for (TapTapLeaderboardCallback callback : CALLBACKS) {
            callback.onLeaderboardResult(0, message);
        }
    }
}
