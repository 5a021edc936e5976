/*
 * Looks up a config entry by key and returns its d() string. It gives null when the key has no
 * entry or when the entry is an h_2.
 */
package app.promo;

import v6.f_2;
import v6.h_2;
import v6.i_2;

public final class ValueLookup {

    public static final ValueLookup INSTANCE = new ValueLookup();
    public static String cachedValue;

    public static String findValue(i_2 configStore, String key) {
        f_2 configValue = configStore.e(key);
        if (configValue == null) {
            return null;
        }
        if (configValue instanceof h_2) {
            configValue = null;
        }
        if (configValue == null) {
            return null;
        }
        return configValue.d();
    }
}
