package app.feedback

import java.io.File
import java.util.Date

/**
 * Nhiệm vụ chuyên biệt: Ghi thực tế các dữ liệu đã được chụp (snapshot) xuống bộ nhớ đệm File Json lưu trữ.
 */
class PrefsSnapshotWriter(
    private val exporter: PrefsSnapshotExporter
) {
    fun write(): File? {
        // Any failure while creating the folder, naming, serializing or writing yields null, so
        // the caller just sends no snapshot attachment.
        return runCatching {
            val snapshotDir = File(exporter.context.cacheDir, "feedback_snapshots").apply { mkdirs() }
            // Names resolve to the second, so a second snapshot within the same second overwrites
            // the first.
            val file = File(snapshotDir, "prefs-snapshot-${exporter.timestampFormat.format(Date())}.json")
            
            val payload = linkedMapOf(
                "generatedAtEpochMillis" to System.currentTimeMillis(),
                "packageName" to exporter.context.packageName,
                "appVersion" to "11.4.1",
                "appSettings" to exporter.appSettingsMap(),
                "rawPreferences" to exporter.rawPreferencesMap(exporter.preferenceHelper.db)
            )
            
            file.writeText(exporter.json.toJson(payload))
            file
        }.getOrNull()
    }
}
