package socket;

/**
 * A received text message.
 */
public final class Message {
    public final String text;

    public Message(String text) {
        this.text = text;
    }
}
