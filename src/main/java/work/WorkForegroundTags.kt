/*
 * Holds one shared tag string, computed by BellRuntimeController.tagWithPrefix when the object is
 * first initialized.
 */
package work

import logging.BellRuntimeController

object WorkForegroundTags {
    val TAG: String = BellRuntimeController.tagWithPrefix("WorkForegroundRunnable")
}
