/*
 * Checks how SupportEmailActions.sendFeedbackEmail composes the feedback mail. Normally it starts
 * a chooser around an ACTION_SEND_MULTIPLE intent that attaches the dated log files and a JSON
 * settings snapshot written under the cache directory. If starting the chooser throws
 * ActivityNotFoundException, it falls back to a plain ACTION_SENDTO mail that still carries the
 * support address. Both tests build the repository and PrefsSnapshotExporter over the same
 * PreferenceHelper.
 */
package app.feedback

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import app.logging.LogCategory
import app.logging.TelemetryLogger
import app.settings.BellSettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PreferenceHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportEmailActionsTest {
    @Test
    fun feedbackMailAttachesLatestLogsAndSettingsSnapshot() {
        val app = RuntimeEnvironment.getApplication()
        // Writes one log file per category for the same date, named category-date.log as the
        // attachment names below show.
        TelemetryLogger.getLogFile(app, LogCategory.FLOW, "2026-01-01").writeText("flow line\n")
        TelemetryLogger.getLogFile(app, LogCategory.SCHEDULE, "2026-01-01").writeText("   1 | schedule row\n")
        val helper = PreferenceHelper(app)
        val repository = BellSettingsRepository(helper, app)

        // The about screen hands in its activity as the context.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SupportEmailActions.sendFeedbackEmail(activity, repository, PrefsSnapshotExporter(app, helper, repository))

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        @Suppress("DEPRECATION")
        val names = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment!! }
        // Three attachments: the two log files and one JSON snapshot.
        assertEquals(3, names.size)
        assertEquals(setOf("flow-2026-01-01.log", "schedule-2026-01-01.log"), names.filter { it.endsWith(".log") }.toSet())
        // The snapshot file is found under feedback_snapshots in the cache directory by the last
        // path segment of its URI, and it must contain the appSettings section.
        val snapshot = app.cacheDir.resolve("feedback_snapshots/" + names.single { it.endsWith(".json") }).readText()
        assertEquals(true, snapshot.contains("\"appSettings\""))
    }

    @Test
    fun withoutAMailAppForAttachmentsThePlainMailKeepsTheAddress() {
        val app = RuntimeEnvironment.getApplication()
        val helper = PreferenceHelper(app)
        val repository = BellSettingsRepository(helper, app)
        var mail: Intent? = null
        // This wrapper throws for the chooser, as if no app could take attachments, and records
        // any other intent so the fallback can be inspected.
        val context = object : ContextWrapper(app) {
            override fun startActivity(intent: Intent) {
                if (intent.action == Intent.ACTION_CHOOSER) throw ActivityNotFoundException() else mail = intent
            }
        }
        SupportEmailActions.sendFeedbackEmail(context, repository, PrefsSnapshotExporter(app, helper, repository))
        assertEquals(Intent.ACTION_SENDTO, mail!!.action)
        // MailTo.parse reads the recipient out of the mailto URI, so the fallback must keep the
        // support address.
        assertEquals("contact@app.example", MailTo.parse(mail!!.data.toString()).to)
    }
}
