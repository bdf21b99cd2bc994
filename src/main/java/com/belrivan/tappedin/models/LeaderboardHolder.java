/*
 * Gson wrapper for the leaderboard array; it stays null when the reply lacks that key.
 */
package com.belrivan.tappedin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderboardHolder {

    @SerializedName("leaderboard")
    private List<Leaderboard> leaderboard;

    public List<Leaderboard> getLeaderboard() {
        return leaderboard;
    }
}
