package com.torvelix.droid.callback;

import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.TermainalEntity;

import java.util.List;

/**
 * Receives a failed login's error message, error code and terminal list, and a session id.
 */
public interface TerminalCallback {
    void onTerminalsLoaded(String errMsg, String errCode, List<TermainalEntity> terminals);

    void onSessionIdReceived(SessionIdEntity sessionId);
}
