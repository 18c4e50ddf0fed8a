/*
 * Holds URL text as given; toString returns exactly that string.
 */
package url;

public final class Url {
    private final String text;

    public Url(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
