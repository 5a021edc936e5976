/*
 * Singleton destination for route "ad-debug" with key "ad_debug".
 */
package app.flow2;

public final class AdDebugScreen implements Screen {
    public static final AdDebugScreen INSTANCE = new AdDebugScreen();

    @Override
    public String getRoute() {
        return "ad-debug";
    }

    @Override
    public String getKey() {
        return "ad_debug";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Every AdDebugScreen is equal to every other, which matches the constant hash code.
            return (obj instanceof AdDebugScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1427632900;
    }

    @Override
    public String toString() {
        return "AdDebug";
    }
}
