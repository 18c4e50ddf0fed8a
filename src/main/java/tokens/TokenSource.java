/*
 * An empty marker interface; implementers share only this type.
 */
package tokens;

public interface TokenSource {
}
