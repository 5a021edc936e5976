/*
 * Singleton destination for route "device-optimization-warnings"; the key is the same words joined
 * with underscores.
 */
package app.flow2;

public final class DeviceOptimizationWarningsScreen implements Screen {
    public static final DeviceOptimizationWarningsScreen INSTANCE = new DeviceOptimizationWarningsScreen();

    @Override
    public String getRoute() {
        return "device-optimization-warnings";
    }

    @Override
    public String getKey() {
        return "device_optimization_warnings";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Any instance of this type is equal to any other, which keeps the fixed hash code
            // consistent.
            return (obj instanceof DeviceOptimizationWarningsScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1122492366;
    }

    @Override
    public String toString() {
        return "DeviceOptimizationWarnings";
    }
}
