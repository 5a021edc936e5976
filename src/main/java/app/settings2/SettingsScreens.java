/*
 * Holds one shared composition-local key whose default comes from a CompositionLocalDefault built
 * with a fixed argument.
 */
package app.settings2;

import app.defaults.CompositionLocalDefault;
import runtime.ContentColorKey;

public abstract class SettingsScreens {
    public static final ContentColorKey settingsContent = new ContentColorKey(new CompositionLocalDefault(20));
}
