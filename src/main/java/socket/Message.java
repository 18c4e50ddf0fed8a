/*
 * Wraps the text of one message in a single final field.
 */
package socket;

public final class Message {
    public final String text;

    public Message(String text) {
        this.text = text;
    }
}
