/*
 * Receives a request's status and reason, the pair that Repo.errorFromStatus turns into an error.
 */
package connection;

public interface RequestResultCallback {
    void onRequestResult(String status, String reason);
}
