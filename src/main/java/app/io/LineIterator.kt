package app.io

import app.ui.compose.ReaderHolder
import java.io.BufferedReader
import java.util.NoSuchElementException

/** [Iterator] over the text lines of a [ReaderHolder]'s reader, read lazily. [nextLine] is the pending line ([hasNext] reads one line ahead)
 *  and [done] is set once the reader is exhausted. [next] throws [NoSuchElementException] at the end of the input. */
internal class LineIterator(
    private val source: ReaderHolder,
) : Iterator<String> {
    private var nextLine: String? = null
    private var done = false

    override fun hasNext(): Boolean {
        // At most one line is read per call, and the reader is never read again once done.
        if (nextLine == null && !done) {
            // The reader must be a BufferedReader, or this cast throws.
            nextLine = (source.reader as BufferedReader).readLine()
            if (nextLine == null) done = true
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val line = nextLine
        // Clearing the pending line makes the next hasNext read a fresh one.
        nextLine = null
        return line!!
    }
}
