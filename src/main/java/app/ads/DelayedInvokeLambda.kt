/*
 * Awaits privacy setup for the activity, then runs the completion callback.
 */
package app.ads

import android.app.Activity
import app.privacy.PrivacyIntegration

internal suspend fun invokeDelayed(loader: PrivacyIntegration, activity: Activity, onComplete: () -> Unit) {
    loader.initialize(activity)
    onComplete.invoke()
}
