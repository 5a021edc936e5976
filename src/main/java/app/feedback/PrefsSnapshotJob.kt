package app.feedback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Nhiệm vụ chuyên biệt: Thao tác I/O nặng. Đi tới đĩa để đọc hồ sơ, xây dựng cấu trúc JSON Map và lưu thành một file `.json`.
 */
class PrefsSnapshotJob(
    private val exporter: PrefsSnapshotExporter
) {
    /**
     * Moves the blocking file write off the caller's thread. The result is null when writing
     * fails.
     */
    suspend fun execute(): File? = withContext(Dispatchers.IO) {
        PrefsSnapshotWriter(exporter).write()
    }
}
