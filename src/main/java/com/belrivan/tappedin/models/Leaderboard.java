/*
 * Read-only row; score is a primitive int, so a missing value reads as 0 rather than null.
 */
package com.belrivan.tappedin.models;

/**
 * One leaderboard row.
 */
public class Leaderboard {
    private String username;
    private String avatar;
    private int score;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getScore() {
        return score;
    }
}
