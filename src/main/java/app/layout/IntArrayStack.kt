/*
 * A growable int stack that can also push fixed groups of three or four ints and quicksort groups
 * of three in place; the backing array doubles when it lacks room.
 */
package app.layout

class IntArrayStack @JvmOverloads constructor(initialCapacity: Int = 10) {
    var data = IntArray(initialCapacity)
    var size = 0

    fun peekOr(default: Int): Int = if (size - 1 >= 0) data[size - 1] else default

    fun pop(): Int = data[--size]

    fun push(element: Int) {
        if (size >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        data[size++] = element
    }

    fun pushTriple(x: Int, y: Int, index: Int) {
        if (size + 3 >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        // x and y are stored as offsets from index, e.g. x=2, y=5, index=10 pushes 12, 15, 10.
        data[size++] = index + x
        data[size++] = index + y
        data[size++] = index
    }

    fun pushQuad(x: Int, y: Int, index: Int, level: Int) {
        if (size + 4 >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        data[size++] = x
        data[size++] = y
        data[size++] = index
        data[size++] = level
    }

    // Quicksort over entries of three ints, ordered by the first and then the second value;
    // the entry at end is the pivot.
    fun sort(start: Int, end: Int) {
        if (start >= end) return
        // start and end are the start indexes of three-int entries; i tracks the last entry not
        // greater than the pivot and begins one entry before start.
        var i = start - 3
        for (j in start until end step 3) {
            if (data[j] < data[end] || (data[j] == data[end] && data[j + 1] <= data[end + 1])) {
                i += 3
                swap3(i, j)
            }
        }
        swap3(i + 3, end)
        // The pivot lands at i+3, so the left part ends at entry i and the right part begins at
        // i+6.
        sort(start, i)
        sort(i + 6, end)
    }

    fun swap3(i: Int, j: Int) {
        var temp = data[i]
        data[i] = data[j]
        data[j] = temp
        temp = data[i + 1]
        data[i + 1] = data[j + 1]
        data[j + 1] = temp
        temp = data[i + 2]
        data[i + 2] = data[j + 2]
        data[j + 2] = temp
    }
}
