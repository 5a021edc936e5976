package app.flow3

// Accepts keys that are not among the holder's keys.
class KeyFilter(val navController: r2.s_2, val kind: Int) : (String) -> Boolean {
    /**
     * kind never changes the result, and c() is queried on every call.
     */
    override fun invoke(key: String): Boolean = when (kind) {
        0 -> !navController.c().contains(key)
        else -> !navController.c().contains(key)
    }
}
