/*
 * Both methods lock the instance, so once close() has run, source() fails with
 * IllegalStateException instead of handing out the closed stream.
 */
package image.decode

import image.source.ContextUtils
import image.util.closeQuietly
import okio.BufferedSource

class FileImageSource(private val source: BufferedSource?, override val metadata: ContextUtils) : SubComponent() {

    private var closed = false

    @Synchronized
    override fun source(): BufferedSource {
        check(!closed) { "closed" }
        return source!!
    }

    @Synchronized
    override fun close() {
        closed = true
        source?.let { closeQuietly(it) }
    }
}
