/*
 * Singleton destination whose route takes a {target} path segment, filled with an integer by
 * NavigationAction.
 */
package app.flow2;

public final class BellListScreen implements Screen {
    public static final BellListScreen INSTANCE = new BellListScreen();

    @Override
    public String getRoute() {
        return "bell-list/{target}";
    }

    @Override
    public String getKey() {
        return "bell_list";
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by type alone, consistent with the constant hash code.
        return this == other || (other instanceof BellListScreen);
    }

    @Override
    public int hashCode() {
        return -1820635979;
    }

    @Override
    public String toString() {
        return "BellList";
    }
}
