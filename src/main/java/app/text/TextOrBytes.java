package app.text;

import java.util.Objects;

public final class TextOrBytes {
    public final String text;
    // 0 when built from text, 1 when built from bytes
    public final int kind;

    public TextOrBytes(String text) {
        this.text = text;
        this.kind = 0;
    }

    /**
     * The bytes are only null-checked and not kept, so text is always null when kind is 1.
     */
    public TextOrBytes(byte[] textBytes) {
        Objects.requireNonNull(textBytes);
        this.text = null;
        this.kind = 1;
    }
}
