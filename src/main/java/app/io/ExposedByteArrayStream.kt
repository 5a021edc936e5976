package app.io

import java.io.ByteArrayOutputStream

/** [ByteArrayOutputStream] that hands out its internal buffer without copying it. */
internal class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * Live array: only the first size() bytes are meaningful, and growth replaces it.
     */
    fun getBuffer(): ByteArray = buf
}
