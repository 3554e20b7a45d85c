package com.torvelix.droid.callback;

import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.model.entity.TermainalEntity;

import java.util.List;

/**
 * Receives an area's id, name and first terminal group, and a session id.
 */
public interface TerminalCallback {
    void onTerminalsLoaded(String areaId, String areaName, List<TermainalEntity> firstGroup);

    void onSessionIdReceived(SessionIdEntity sessionId);
}
