/*
 * Holds one fixed-size list of all fifteen screen singletons, starting with Splash and ending with
 * AdvancedControls.
 */
package app.flow2;

import java.util.List;

import java.util.Arrays;

public final class ScreenRegistry {
    public static final ScreenRegistry INSTANCE = new ScreenRegistry();
    /**
     * Arrays.asList gives a list backed by the array, so add and remove throw and only set works.
     */
    public static final List allScreens = Arrays.asList(new Screen[]{SplashScreen.INSTANCE, MainScreen.INSTANCE, SettingsScreen.INSTANCE, AdDebugScreen.INSTANCE, AppRaterDebugScreen.INSTANCE, AppUpdaterDebugScreen.INSTANCE, PrivacyAndAdsScreen.INSTANCE, AdConsentFlowScreen.INSTANCE, AboutScreen.INSTANCE, BellListScreen.INSTANCE, TroubleshootingScreen.INSTANCE, PremiumScreen.INSTANCE, DeviceOptimizationWarningsScreen.INSTANCE, LogsScreen.INSTANCE, AdvancedControlsScreen.INSTANCE});
}
