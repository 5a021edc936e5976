/*
 * Holds one Z0_2, received as uriHandler and stored as dataSource.
 */
package app.about;

import K0.Z0_2;

public final class ValueHolder {
    public final Z0_2 dataSource;

    public ValueHolder(Z0_2 uriHandler) {
        this.dataSource = uriHandler;
    }
}
