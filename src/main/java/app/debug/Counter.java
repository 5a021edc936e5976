package app.debug;

/** Mutable int holder. */
public final class Counter {
    /**
     * Neither volatile nor synchronized, so callers sharing it across threads must order access
     * themselves.
     */
    public int count;
}
