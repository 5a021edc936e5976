/*
 * Singleton destination where route and key are both "logs".
 */
package app.flow2;

public final class LogsScreen implements Screen {
    public static final LogsScreen INSTANCE = new LogsScreen();

    @Override
    public String getRoute() {
        return "logs";
    }

    @Override
    public String getKey() {
        return "logs";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality is by type only, consistent with the constant hash code.
            return (obj instanceof LogsScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -383488989;
    }

    @Override
    public String toString() {
        return "Logs";
    }
}
