package app.text;

import java.util.Objects;

public final class TextOrBytes {
    public final String text;
    // 0 when built from text, 1 when built from bytes
    public final int kind;
    // the message's ports (kind-22 bridges), for the listener to reply over
    public final Object[] ports;

    public TextOrBytes(String text, Object[] ports) {
        this.text = text;
        this.kind = 0;
        this.ports = ports;
    }

    /**
     * The bytes are only null-checked and not kept, so text is always null when kind is 1.
     */
    public TextOrBytes(byte[] textBytes, Object[] ports) {
        Objects.requireNonNull(textBytes);
        this.text = null;
        this.kind = 1;
        this.ports = ports;
    }
}
