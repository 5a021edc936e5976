/*
 * Singleton destination where route and key are both "troubleshooting".
 */
package app.flow2;

public final class TroubleshootingScreen implements Screen {
    public static final TroubleshootingScreen INSTANCE = new TroubleshootingScreen();

    @Override
    public String getRoute() {
        return "troubleshooting";
    }

    @Override
    public String getKey() {
        return "troubleshooting";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Any two instances compare equal by type, which keeps the fixed hash code consistent
            // with equals.
            return (obj instanceof TroubleshootingScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 676166502;
    }

    @Override
    public String toString() {
        return "Troubleshooting";
    }
}
