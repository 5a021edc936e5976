/*
 * Singleton destination for route "app-updater-debug", keyed "app_updater_debug" with underscores.
 */
package app.flow2;

public final class AppUpdaterDebugScreen implements Screen {
    public static final AppUpdaterDebugScreen INSTANCE = new AppUpdaterDebugScreen();

    @Override
    public String getRoute() {
        return "app-updater-debug";
    }

    @Override
    public String getKey() {
        return "app_updater_debug";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Type-only equality, so any two instances compare equal and share the constant hash.
            return (obj instanceof AppUpdaterDebugScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1364981545;
    }

    @Override
    public String toString() {
        return "AppUpdaterDebug";
    }
}
