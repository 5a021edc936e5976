/*
 * Singleton destination for route "app-rater-debug", keyed with underscores as "app_rater_debug".
 */
package app.flow2;

public final class AppRaterDebugScreen implements Screen {
    public static final AppRaterDebugScreen INSTANCE = new AppRaterDebugScreen();

    @Override
    public String getRoute() {
        return "app-rater-debug";
    }

    @Override
    public String getKey() {
        return "app_rater_debug";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Type-only equality, so any two instances compare equal and share the constant hash.
            return (obj instanceof AppRaterDebugScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -318472466;
    }

    @Override
    public String toString() {
        return "AppRaterDebug";
    }
}
