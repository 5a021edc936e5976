/*
 * Singleton navigation destination for the "about" route; its key is also "about".
 */
package app.flow2;

public final class AboutScreen implements Screen {
    public static final AboutScreen INSTANCE = new AboutScreen();

    @Override
    public String getRoute() {
        return "about";
    }

    @Override
    public String getKey() {
        return "about";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Any AboutScreen instance is equal, so the constant hash below stays consistent.
            return (obj instanceof AboutScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 986205081;
    }

    @Override
    public String toString() {
        return "About";
    }
}
