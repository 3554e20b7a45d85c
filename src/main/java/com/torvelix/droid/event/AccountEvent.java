/*
 * Carries a login and a secret, both set only in the constructor and read through getters.
 */
package com.torvelix.droid.event;

public class AccountEvent {
    private String login;
    private String secret;

    public AccountEvent(String login, String secret) {
        this.login = login;
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }

    public String getLogin() {
        return login;
    }
}
