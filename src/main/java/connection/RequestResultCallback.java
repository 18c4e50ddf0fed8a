package connection;

/**
 * Told of the server's answer to a request: its status, and the reason when it failed.
 */
public interface RequestResultCallback {
    void onRequestResult(String status, String reason);
}
