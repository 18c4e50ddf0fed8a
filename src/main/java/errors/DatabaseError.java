/*
 * An error from the server, keeping status and reason as received and printing as "DatabaseError:
 * status (reason)".
 */
package errors;

public final class DatabaseError {
    public final String status;
    public final String reason;

    public DatabaseError(String status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + this.status + " (" + this.reason + ")";
    }
}
