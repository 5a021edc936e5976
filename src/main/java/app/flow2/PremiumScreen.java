/*
 * Singleton destination where route and key are both "premium".
 */
package app.flow2;

public final class PremiumScreen implements Screen {
    public static final PremiumScreen INSTANCE = new PremiumScreen();

    @Override
    public String getRoute() {
        return "premium";
    }

    @Override
    public String getKey() {
        return "premium";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality is by type only, consistent with the constant hash code.
            return (obj instanceof PremiumScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -568450205;
    }

    @Override
    public String toString() {
        return "Premium";
    }
}
