/*
 * Singleton destination where route and key are both "settings".
 */
package app.flow2;

public final class SettingsScreen implements Screen {
    public static final SettingsScreen INSTANCE = new SettingsScreen();

    @Override
    public String getRoute() {
        return "settings";
    }

    @Override
    public String getKey() {
        return "settings";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality is by type only, so any instance matches and the constant hash stays
            // consistent.
            return (obj instanceof SettingsScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -2020341609;
    }

    @Override
    public String toString() {
        return "Settings";
    }
}
