/*
 * Matches a set of invalidated table ids against the ids this observer watches. When any of them
 * match, it sends one Unit signal on the database's invalidations channel. The id and name arrays
 * are parallel: each index pairs an id with its table name, and the init check enforces that their
 * lengths are equal.
 */
package app.browser

import core.InvalidationTable

class InvalidationObserver(
    @JvmField val database: InvalidationTable,
    @JvmField val observedTableIds: IntArray,
    @JvmField val observedTableNames: Array<String>
) {
    @JvmField
    val singleTableSet: Set<String> =
        if (observedTableNames.isEmpty()) emptySet() else setOf(observedTableNames[0])

    init {
        check(observedTableIds.size == observedTableNames.size)
    }

    fun notifyByTableIds(invalidatedTablesIds: Set<Int>) {
        // The 0 and 1 cases avoid building a new set. For example, watched ids [3, 7] and
        // invalidated {7} give the name at index 1.
        val invalidatedTables: Set<String> = when (observedTableIds.size) {
            0 -> emptySet()
            1 -> if (invalidatedTablesIds.contains(observedTableIds[0])) {
                singleTableSet
            } else {
                emptySet()
            }
            else -> buildSet {
                observedTableIds.forEachIndexed { index, tableId ->
                    if (invalidatedTablesIds.contains(tableId)) {
                        add(observedTableNames[index])
                    }
                }
            }
        }
        if (invalidatedTables.isNotEmpty()) {
            // trySend does not suspend. The resolved names only decide whether a signal is sent.
            database.invalidations.trySend(Unit)
        }
    }
}
