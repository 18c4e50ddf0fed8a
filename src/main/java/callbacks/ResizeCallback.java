/*
 * Declares no methods; ViewRequestHandler.resize takes one with each resize request.
 */
package callbacks;

public interface ResizeCallback {
}
