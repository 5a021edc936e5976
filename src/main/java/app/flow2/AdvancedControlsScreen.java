/*
 * Singleton destination whose route carries an optional focus query placeholder, which
 * NavigationAction fills or omits.
 */
package app.flow2;

public final class AdvancedControlsScreen implements Screen {
    public static final AdvancedControlsScreen INSTANCE = new AdvancedControlsScreen();

    @Override
    public String getRoute() {
        return "advanced-controls?focus={focus}";
    }

    @Override
    public String getKey() {
        return "advanced_controls";
    }

    @Override
    public boolean equals(Object other) {
        // Equal to any instance of this type, consistent with the fixed hash code.
        return this == other || (other instanceof AdvancedControlsScreen);
    }

    @Override
    public int hashCode() {
        return 795699564;
    }

    @Override
    public String toString() {
        return "AdvancedControls";
    }
}
