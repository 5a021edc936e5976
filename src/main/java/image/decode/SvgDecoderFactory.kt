/*
 * Offers an SvgDecoder only when the declared MIME type is image/svg+xml, or when the stream
 * starts with SvgMagic.prefix and contains SvgMagic.bytes near the start; otherwise create returns
 * null.
 */
package image.decode

import image.fetch.SourceData
import image.request.Options

class SvgDecoderFactory() : DecoderFactory {

    override fun create(data: SourceData, options: Options): Decoder? {
        if (!isSvg(data.mimeType, data.source)) return null
        return SvgDecoder(data.source, options)
    }

    private fun isSvg(mimeType: String?, source: SubComponent): Boolean {
        return if (mimeType == "image/svg+xml") {
            true
        } else {
            val peek = source.source()
            // Okio's rangeEquals and indexOf only buffer bytes without consuming them, so the
            // decoder still reads from the start.
            if (peek.rangeEquals(0, SvgMagic.prefix)) {
                // Search for the marker bytes within the first 1024 bytes.
                val bytes = SvgMagic.bytes
                require(bytes.size > 0) { "bytes is empty" }
                val firstByte = bytes[0]
                // For example, a 4-byte marker gives lastIndex 1020, so a match must start before
                // offset 1020.
                val lastIndex = 1024L - bytes.size
                var fromIndex = 0L
                var index = -1L
                while (fromIndex < lastIndex) {
                    val candidate = peek.indexOf(firstByte, fromIndex, lastIndex)
                    // Either a full match or no further first-byte occurrence ends the search;
                    // otherwise it resumes one byte past the candidate.
                    if (candidate == -1L || peek.rangeEquals(candidate, bytes)) {
                        index = candidate
                        break
                    }
                    fromIndex = candidate + 1
                }
                index != -1L
            } else {
                false
            }
        }
    }

    /**
     * The factory is stateless, so all instances are equal and share one constant hash.
     */
    override fun equals(other: Any?) = other is SvgDecoderFactory
    override fun hashCode(): Int = true.hashCode()
}
