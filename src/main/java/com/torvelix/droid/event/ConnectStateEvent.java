/*
 * Message object carrying two connection-mode flags, fixed at construction.
 */
package com.torvelix.droid.event;

/**
 * 线路选择后连接方式：随机线路 / 服务器线路
 */
public class ConnectStateEvent {
    private boolean random;
    private boolean useServerLine;

    /**
     * The two flags are independent; the constructor accepts any combination, including both true.
     */
    public ConnectStateEvent(boolean random, boolean useServerLine) {
        this.random = random;
        this.useServerLine = useServerLine;
    }

    public boolean isRandom() {
        return random;
    }

    public boolean isUseServerLine() {
        return useServerLine;
    }
}
