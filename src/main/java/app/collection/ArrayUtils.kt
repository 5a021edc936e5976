/*
 * Shared array helpers. The throwers return Nothing, so callers can use them as expressions. The
 * binary searches work over a sorted prefix of an Int or Long array. The file also holds reusable
 * zero-length arrays.
 */
package app.collection

object ArrayUtils {
    fun throwIllegalArgument(message: String): Nothing {
        throw IllegalArgumentException(message)
    }
    fun throwIndexOutOfBounds(message: String): Nothing {
        throw IndexOutOfBoundsException(message)
    }
    fun throwNoSuchElement(message: String): Nothing {
        throw NoSuchElementException(message)
    }

    /**
     * Searches only indices 0 until size, which must be sorted ascending. Returns the index of a
     * match, which may be any one of several duplicates. When the value is absent it returns the
     * inverted insertion point: for [1,3,5] and 4, low ends at 2, so the result is -3. A size of 0
     * returns -1.
     */
    fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // ushr keeps the midpoint non-negative even if low + high overflows Int.
            val mid = (low + high) ushr 1
            val midValue = array[mid]
            when {
                midValue < value -> low = mid + 1
                midValue > value -> high = mid - 1
                else -> return mid
            }
        }
        return low.inv()
    }
    /**
     * Works like binarySearchInt, but for Long values.
     */
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1 // unsigned shift avoids overflow for huge ranges
            val midVal = array[mid]
            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }
        return lo.inv() // same encoding as java.util.Arrays.binarySearch
    }

    /**
     * Zero-length arrays hold no elements, so one instance can be shared by every caller.
     */
    val EMPTY_INT_ARRAY = IntArray(0)
    val EMPTY_LONG_ARRAY = LongArray(0)
    val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)
}
