package app.uuid

import hex.writeHex
import java.io.Serializable

/**
 * An immutable universally unique identifier (UUID).
 * A UUID represents a 128-bit value.
 *
 * @property mostSignificantBits the most significant 64 bits of this UUID's 128-bit value.
 * @property leastSignificantBits the least significant 64 bits of this UUID's 128-bit value.
 */
class Uuid(
    val mostSignificantBits: Long,
    val leastSignificantBits: Long
) : Comparable<Uuid>, Serializable {

    /** Compares both halves as unsigned 64-bit values, most significant half first. */
    override fun compareTo(other: Uuid): Int {
        // The xor flips the sign bit, so the signed compare gives unsigned order. For example,
        // 0x8000000000000000 sorts after 0x7FFFFFFFFFFFFFFF.
        if (mostSignificantBits != other.mostSignificantBits) {
            return (mostSignificantBits xor Long.MIN_VALUE).compareTo(other.mostSignificantBits xor Long.MIN_VALUE)
        }
        return (leastSignificantBits xor Long.MIN_VALUE).compareTo(other.leastSignificantBits xor Long.MIN_VALUE)
    }

    companion object {
        /**
         * The nil UUID.
         * The nil UUID is the special UUID that has all 128 bits set to zero.
         */
        val NIL = Uuid(0L, 0L)
    }

    /**
     * Compares this object to the specified object.
     *
     * @param other the object to compare this object to.
     * @return `true` if the objects are the same; `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Uuid) {
            return false
        }

        return mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
    }

    /**
     * Returns a hash code for this UUID.
     *
     * @return a hash code value for this UUID.
     */
    override fun hashCode(): Int {
        // When both halves are equal, the xor is 0 and so is the hash. NIL is one such case.
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    /**
     * Returns a string representation of this UUID: 36 characters, the hex digits of
     * the 16 bytes grouped 8-4-4-4-12 and separated by hyphens.
     */
    override fun toString(): String {
        // 32 hex digits plus 4 hyphens; the hyphens sit at indices 8, 13, 18 and 23.
        val data = ByteArray(36)

        // Arguments: destination, destination offset, first byte index, end byte index.
        mostSignificantBits.writeHex(data, 0, 0, 4)
        data[8] = '-'.code.toByte()
        mostSignificantBits.writeHex(data, 9, 4, 6)
        data[13] = '-'.code.toByte()
        mostSignificantBits.writeHex(data, 14, 6, 8)
        data[18] = '-'.code.toByte()
        // The low half splits into bytes 0-2 and 2-8, giving 4 and 12 hex digits.
        leastSignificantBits.writeHex(data, 19, 0, 2)
        data[23] = '-'.code.toByte()
        leastSignificantBits.writeHex(data, 24, 2, 8)

        return data.decodeToString()
    }
}
