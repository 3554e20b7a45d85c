/*
 * Carries one token string, set at construction and read via getToken.
 */
package com.torvelix.droid.event;

public class TokenEvent {
    private String token;

    public TokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
