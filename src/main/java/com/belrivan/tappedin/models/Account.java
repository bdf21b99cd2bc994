/*
 * Read-only holder for an account reply. It has no setters, so its fields are filled only by
 * reflection. admin is a boxed Boolean and stays null when never set.
 */
package com.belrivan.tappedin.models;

/**
 * The signed-in user as the backend returns it.
 */
public class Account {
    private String accessToken;
    private Boolean admin;
    private String avatar;
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public Boolean getAdmin() {
        return admin;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }
}
