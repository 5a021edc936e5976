package actions

import androidx.compose.runtime.staticCompositionLocalOf
import app.settings2.ActionHolder

/** The host's navigation action, for the screens under the navigation host. */
val LocalActionHolder = staticCompositionLocalOf<ActionHolder?> { null }
