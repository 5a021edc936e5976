/*
 * Bundles a timestamp in nanoseconds, a TimedPolicy, a set of feature flags, two scale factors and
 * a count into one object. Its fields cannot be reassigned once it is built, but the FeatureFlags
 * object it points to can still be changed.
 */
package app.config;

public final class ConfigSnapshot {
    public final long timestampNanos;
    public final TimedPolicy policy;
    public final FeatureFlags flags;
    public final double scaleX;
    public final double scaleY;
    public final int count;

    public ConfigSnapshot(long timestampNanos, TimedPolicy policy, FeatureFlags flags,
                          double scaleX, double scaleY, int count) {
        this.timestampNanos = timestampNanos;
        this.policy = policy;
        this.flags = flags;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.count = count;
    }
}
