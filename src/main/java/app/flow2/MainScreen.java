/*
 * Singleton destination where route and key are both "main".
 */
package app.flow2;

public final class MainScreen implements Screen {
    public static final MainScreen INSTANCE = new MainScreen();

    @Override
    public String getRoute() {
        return "main";
    }

    @Override
    public String getKey() {
        return "main";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality is by type only, consistent with the constant hash code.
            return (obj instanceof MainScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -383472595;
    }

    @Override
    public String toString() {
        return "Main";
    }
}
