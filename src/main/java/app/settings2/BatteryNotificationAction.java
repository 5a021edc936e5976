/*
 * Holds one zero-argument settings action with two behaviours, picked by which constructor built
 * it: the four-argument (launcher, callback, holder, context) form sets mode 1 for notifications,
 * and the (callback, holder, launcher, context) form sets mode 0 for battery optimization. Each
 * invoke reads the current SettingsUiState from the shared holder, so the branch follows the state
 * at click time, not at construction. Intents go either through the result launcher or straight
 * through the Context. Throwables from the intents wrapped in try blocks are passed to reportError
 * instead of propagating.
 */
package app.settings2;

import activity.ManagedActivityResultLauncher;
import functions.Function0;
import runtime.ComposeCallbackHolder;
import errors.CoroutineResultKt;
import lang.UnitValue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class BatteryNotificationAction implements Function0 {
    /**
     * Chooses the branch in invoke: 0 for battery optimization, anything else for notifications.
     * It is fixed by the constructor used.
     */
    public final int mode;
    public final ManagedActivityResultLauncher launcher;
    public final Function0 onDone;
    /**
     * Read with getValue and cast to SettingsUiState on every invoke, so it must hold a
     * SettingsUiState or the cast throws.
     */
    public final ComposeCallbackHolder isIgnoringBatteryState;
    public final Context context;

    public BatteryNotificationAction(ManagedActivityResultLauncher managedActivityResultLauncher, Function0 function0, ComposeCallbackHolder composeCallbackHolder, Context context) {
        this.mode = 1;
        this.launcher = managedActivityResultLauncher;
        this.onDone = function0;
        this.isIgnoringBatteryState = composeCallbackHolder;
        this.context = context;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ManagedActivityResultLauncher launcher = this.launcher;
                Context context = this.context;
                // onDone runs before either battery intent is launched, whichever branch follows.
                this.onDone.invoke();
                // When the app is not yet exempt, it asks the system for the exemption for this
                // package. Otherwise it opens the general battery optimization settings list.
                if (!((SettingsUiState) this.isIgnoringBatteryState.getValue()).isIgnoringBatteryOptimizations) {
                    try {
                        Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                        // The data URI names this app's package in the package: scheme, so the
                        // request applies to this app.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        launcher.launch(intent);
                    } catch (Throwable th) {
                        // Launch failures, such as no activity handling the action, are reported
                        // and swallowed so the click does not crash.
                        CoroutineResultKt.reportError(th);
                    }
                } else {
                    try {
                        launcher.launch(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                    } catch (Throwable th2) {
                        CoroutineResultKt.reportError(th2);
                    }
                }
                return UnitValue.INSTANCE;
            default:
                ManagedActivityResultLauncher launcher2 = this.launcher;
                Context context2 = this.context;
                // The runtime permission request is used only when notifications are off and the
                // device is on API 33 or later, where POST_NOTIFICATIONS is a runtime permission.
                // onDone is not called on this path.
                if (!((SettingsUiState) this.isIgnoringBatteryState.getValue()).canShowNotifications && Build.VERSION.SDK_INT >= 33) {
                    launcher2.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    // Otherwise (notifications already allowed, or an API level below 33), onDone
                    // runs and the app's notification settings page opens directly through the
                    // Context rather than the launcher.
                    this.onDone.invoke();
                    try {
                        // The APP_PACKAGE extra tells the settings page which app to show.
                        context2.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context2.getPackageName()));
                    } catch (Throwable th3) {
                        CoroutineResultKt.reportError(th3);
                    }
                }
                return UnitValue.INSTANCE;
        }
    }

    public BatteryNotificationAction(Function0 function0, ComposeCallbackHolder composeCallbackHolder, ManagedActivityResultLauncher managedActivityResultLauncher, Context context) {
        this.mode = 0;
        this.onDone = function0;
        this.isIgnoringBatteryState = composeCallbackHolder;
        this.launcher = managedActivityResultLauncher;
        this.context = context;
    }
}
