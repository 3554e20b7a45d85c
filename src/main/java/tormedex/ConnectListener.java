/*
 * Callback that receives a connection status as a long.
 */
package tormedex;

public interface ConnectListener {
    void updateConnect(long status);
}
