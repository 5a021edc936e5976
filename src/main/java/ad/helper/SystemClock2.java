/*
 * AdClock that reads wall-clock milliseconds since the epoch from System.currentTimeMillis.
 */
package ad.helper;

import app.ads.AdClock;

public final class SystemClock2 implements AdClock {
    @Override
    public final long now() {
        return System.currentTimeMillis();
    }
}
