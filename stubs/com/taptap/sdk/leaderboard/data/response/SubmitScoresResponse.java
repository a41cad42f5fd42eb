// Stand-in for the leaderboard module's answer to a score submission: each board's scores after it.
package com.taptap.sdk.leaderboard.data.response;

import java.util.List;
import java.util.Map;

public class SubmitScoresResponse {
    public final Map<String, List<Long>> scores;

    public SubmitScoresResponse(Map<String, List<Long>> scores) {
        this.scores = scores;
    }

    @Override
    public String toString() {
        return "SubmitScoresResponse" + scores;
    }
}
