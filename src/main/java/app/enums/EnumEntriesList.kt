/*
 * Read-only List view over an enum's constant array that assumes the array is in ordinal order.
 * Lookups check only the ordinal slot instead of scanning the array.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // Example: with entries [A, B, C], indexOf(B) checks slot 1, finds B there and returns 1.
        // If that slot is missing or holds another constant, the result is -1.
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    override fun lastIndexOf(element: T) = indexOf(element)

    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) == element
}
