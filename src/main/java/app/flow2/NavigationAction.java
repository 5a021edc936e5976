/*
 * Callback that turns an argument into a route string and navigates the held NavController to it.
 * The action code chosen at construction decides both how the argument is read and which route is
 * built.
 */
package app.flow2;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NavigationAction implements Function1<Object, Unit> {
    public final int action;
    public final NavController navigator;

    public NavigationAction(NavController navigator, int action) {
        this.action = action;
        this.navigator = navigator;
    }

    // Action 0 opens the bell list for a target; any other opens advanced controls with an optional focus
    @Override
    public final Unit invoke(Object obj) {
        switch (action) {
            case 0: {
                // The argument must be an Integer here. For example, 3 gives "bell-list/3", which
                // fills the {target} segment of BellListScreen's route.
                String route = "bell-list/" + ((Integer) obj).intValue();
                navigator.navigate(route, null, null);
                break;
            }
            default: {
                String focus = (String) obj;
                String query;
                // A null focus gives an empty query. For example, "volume" gives
                // "advanced-controls?focus=volume" and null gives plain "advanced-controls".
                if (focus == null || (query = "?focus=".concat(focus)) == null) {
                    query = "";
                }
                String route = "advanced-controls".concat(query);
                navigator.navigate(route, null, null);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
