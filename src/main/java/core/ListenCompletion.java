/*
 * Holds only a reference to the Repo it was made for.
 */
package core;

public final class ListenCompletion {
    public final Repo target;

    public ListenCompletion(Repo target) {
        this.target = target;
    }
}
