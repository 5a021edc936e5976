/*
 * Assembles a support email whose subject and body come from string resources filled with device,
 * permission and user details. It attaches up to three files, the newest flow log, the newest
 * schedule log and a freshly written preferences snapshot, as FileProvider content URIs. With at
 * least one attachment it opens a chooser for a multi-send intent. If there are no attachments or
 * that launch throws, it falls back to a mailto intent that carries only the subject and body, and
 * shows a toast if that also fails.
 */
package app.feedback

import android.app.AlarmManager
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import app.logging.LogCategory
import app.logging.TelemetryLogger
import app.settings.BellSettingsRepository
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import net.zalrenor.chuongchanhniem.R
import java.io.File

/**
 * Thu thập File nhật ký, bản ghi Thiết bị và bản chụp JSON, gán Clip Data URI qua FileProvider
 * rồi mở ứng dụng Email bằng Implicit Intent.
 */
object SupportEmailActions {

    /**
     * Returns null when the log directory is missing, cannot be listed, or holds no regular file
     * whose name contains the category tag and whose extension is "log" in any case. Otherwise it
     * returns the match with the largest modification time.
     */
    private fun findLatestLogFile(context: Context, category: LogCategory): File? {
        val logDir = TelemetryLogger.getLogDirectory(context).takeIf { it.exists() } ?: return null
        return logDir.listFiles()
            ?.filter { file ->
                file.isFile && file.name.contains(category.tag) && file.extension.equals("log", ignoreCase = true)
            }
            ?.maxByOrNull { it.lastModified() }
    }

    /**
     * The context starts activities and neither intent adds FLAG_ACTIVITY_NEW_TASK, so an Activity
     * context is expected here.
     */
    fun sendFeedbackEmail(
        context: Context,
        appRepository: BellSettingsRepository,
        prefsSnapshotExporter: PrefsSnapshotExporter
    ) {
        val appName = context.getString(R.string.app_name)
        val platform = "android"
        val emailSubject = context.getString(
            R.string.feedback_email_subject,
            platform,
            appName
        )
        // Get RevenueCat user ID from shared instance
        val userId = runCatching { Purchases.sharedInstance.appUserID }.getOrNull().orEmpty()
            .ifBlank { "Unknown" }

        // Check device optimization status and notification status
        val isIgnoringBatteryOptimizations = context.getSystemService(Context.POWER_SERVICE).let { service ->
            (service as? PowerManager)?.isIgnoringBatteryOptimizations(context.packageName) == true
        }
        val areNotificationsEnabled =
            NotificationManagerCompat.from(context).areNotificationsEnabled()

        // Check alarm permission for Android 12+
        val isAlarmPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.canScheduleExactAlarms() == true
        } else {
            true // Not applicable for older versions
        }

        // Turns booleans into the localized yes/no strings for the body.
        fun yesOrNo(value: Boolean): String = context.getString(if (value) R.string.yes else R.string.no)

        // The arguments fill the body template positionally: platform, user ID, the three yes/no
        // checks, OS release, app version, model and manufacturer. Their order must match the
        // resource's placeholders.
        val emailBody = context.getString(
            R.string.feedback_email_body,
            platform,
            userId,
            yesOrNo(isIgnoringBatteryOptimizations),
            yesOrNo(areNotificationsEnabled),
            yesOrNo(isAlarmPermissionGranted),
            Build.VERSION.RELEASE ?: "Unknown",
            "11.4.1 (1141)",
            Build.MODEL ?: "Unknown",
            Build.MANUFACTURER ?: "Unknown"
        )

        val attachments = arrayListOf<Uri>()
        fun addAttachment(file: File?, label: String) {
            // Missing or zero-length files are skipped and produce no attachment.
            if (file == null || !file.exists() || file.length() <= 0L) return
            // The authority must match the app's declared FileProvider, and the file must lie
            // under one of its configured paths. Otherwise getUriForFile throws, and the failure
            // is logged and the file skipped.
            runCatching { FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file) }
                .onFailure {
                    TelemetryLogger.logError(
                        "SupportEmailActions",
                        "Failed to prepare feedback attachment uri: $label",
                        it
                    )
                }
                .getOrNull()
                ?.let(attachments::add)
        }

        // Blocks the calling thread until the snapshot is written on the IO dispatcher. A null
        // result, from any write failure, just means no snapshot is attached.
        val snapshotFile = runBlocking { PrefsSnapshotJob(prefsSnapshotExporter).execute() }
        val flowLogFile = findLatestLogFile(context, LogCategory.FLOW)
        val scheduleLogFile = findLatestLogFile(context, LogCategory.SCHEDULE)
        // Deduplicating by path attaches a file only once if both log lookups return it, for
        // example when its name contains both category tags.
        listOfNotNull(flowLogFile, scheduleLogFile, snapshotFile)
            .distinctBy { it.absolutePath }
            .forEach { addAttachment(it, it.name) }

        if (attachments.isNotEmpty()) {
            val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@app.example"))
                putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                putExtra(Intent.EXTRA_TEXT, emailBody)
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(attachments))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // ClipData needs a first URI, which the non-empty check guarantees; the rest are
                // added as extra items. The read-grant flag then covers every clipped URI.
                val clipData = ClipData.newUri(context.contentResolver, "feedback_attachments", attachments.first()).also { clip ->
                    attachments.drop(1).forEach { uri ->
                        clip.addItem(ClipData.Item(uri))
                    }
                }
                this.clipData = clipData
            }
            // Also grants read access directly to each package that can handle the intent, so the
            // URIs stay readable however the chooser forwards the flags.
            context.packageManager.queryIntentActivities(emailIntent, 0).forEach { resolveInfo ->
                attachments.forEach { uri ->
                    context.grantUriPermission(
                        resolveInfo.activityInfo.packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
            }

            val chooser = Intent.createChooser(emailIntent, context.getString(R.string.feedback))
            try {
                context.startActivity(chooser)
                // Returning on success skips the mailto fallback; an exception falls through to it
                // instead.
                return
            } catch (e: Exception) {
                TelemetryLogger.logError("SupportEmailActions", "Failed to launch activity", e)
            }
        }

        // The fallback sends no attachments.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            // Uri.Builder percent-encodes subject and body as query parameters, and the encoded
            // query is appended after the fixed recipient.
            data = Uri.parse("mailto:contact@app.example?" + Uri.Builder()
                .appendQueryParameter("subject", emailSubject)
                .appendQueryParameter("body", emailBody)
                .build().encodedQuery)
        }
        try {
            context.startActivity(emailIntent)
        } catch (e: Exception) {
            TelemetryLogger.logError("SupportEmailActions", "Failed to launch activity", e)
            // Reached only when no activity could handle the mailto intent either.
            Toast.makeText(context, R.string.unable_to_open_email_client, Toast.LENGTH_SHORT).show()
        }
    }
}
