package com.torvelix.droid;

import com.torvelix.droid.module.account.activity.AccountActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void freshInstallEndsOnLoginPage() {
        host.launch();
        assertTrue(host.runUntil(AccountActivity.class, 20000) instanceof AccountActivity);
    }

    @Test
    public void savedPasswordAccountLogsInAtStart() {
        startLoggedIn();
    }
}
