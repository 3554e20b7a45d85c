/*
 * Callback that receives a file descriptor passed as a long.
 */
package tormedex;

public interface SocketProtector {
    void protectSocks(long fd);
}
