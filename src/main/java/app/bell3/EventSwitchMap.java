/*
 * Builds lookup tables once, at class load, that turn enum ordinals into dense case numbers
 * starting at 1, leaving 0 for constants that are not mapped.
 */
package app.bell3;

import androidx.lifecycle.Lifecycle;

// Ordinal mappings for switches over lifecycle events and issue actions
public abstract class EventSwitchMap {
    public static final int[] lifecycleEventMapping;

    static {
        int[] eventMapping = new int[Lifecycle.Event.values().length];
        try {
            // NoSuchFieldError is swallowed so that a missing constant leaves its slot at 0
            // instead of failing class initialisation.
            eventMapping[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            eventMapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        lifecycleEventMapping = eventMapping;
        // Ordinal n maps to n + 1 for the first eleven IssueAction constants.
        int[] actionMapping = new int[IssueAction.values().length];
        actionMapping[0] = 1;
        actionMapping[1] = 2;
        actionMapping[2] = 3;
        actionMapping[3] = 4;
        actionMapping[4] = 5;
        actionMapping[5] = 6;
        actionMapping[6] = 7;
        actionMapping[7] = 8;
        actionMapping[8] = 9;
        actionMapping[9] = 10;
        actionMapping[10] = 11;
    }
}
