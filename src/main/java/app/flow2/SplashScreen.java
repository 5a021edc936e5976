/*
 * Singleton destination where route and key are both "splash".
 */
package app.flow2;

public final class SplashScreen implements Screen {
    public static final SplashScreen INSTANCE = new SplashScreen();

    @Override
    public String getRoute() {
        return "splash";
    }

    @Override
    public String getKey() {
        return "splash";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality is by type only, consistent with the constant hash code.
            return (obj instanceof SplashScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1035731931;
    }

    @Override
    public String toString() {
        return "Splash";
    }
}
