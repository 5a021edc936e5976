/*
 * Holds three public on/off switches that callers can change. The no-argument constructor leaves
 * all three false, and the other constructor sets each one directly.
 */
package app.config;

public final class FeatureFlags {
    public boolean allowCache;
    public boolean allowRetry;
    public boolean allowSync;

    public FeatureFlags(boolean allowCache, boolean allowRetry, boolean allowSync) {
        this.allowCache = allowCache;
        this.allowRetry = allowRetry;
        this.allowSync = allowSync;
    }

    public FeatureFlags() {
    }
}
