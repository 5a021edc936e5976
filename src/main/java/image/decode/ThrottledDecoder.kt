/*
 * Limits concurrent decodes: acquire suspends for a semaphore permit, and the finally block
 * returns the permit even when decoding throws or is cancelled.
 */
package image.decode

import image.request.Options
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

class ThrottledDecoder(
    private val source: SubComponent,
    private val options: Options,
    private val semaphore: Semaphore,
    private val strategy: DecodeStrategy,
) : Decoder {

    override suspend fun acquire(): DecodeResult {
        semaphore.acquire()
        return try {
            // Decode as an interruptible blocking call while holding a permit.
            runInterruptible {
                strategy.decode(source, options)
            }
        } finally {
            semaphore.release()
        }
    }
}
