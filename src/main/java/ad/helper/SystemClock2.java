package ad.helper;

import app.ads.AdConfig;

/**
 * Wall-clock time source in epoch milliseconds, so it moves if the device clock is changed.
 */
public final class SystemClock2 implements AdConfig {
    @Override
    public final long now() {
        return System.currentTimeMillis();
    }
}
