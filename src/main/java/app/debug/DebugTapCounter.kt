package app.debug

/** Counts taps on the settings title: every seventh opens the hidden debug menu. */
class DebugTapCounter(private val tapsToOpen: Int = 7) {
    private var taps = 0

    fun registerTap(): Boolean {
        taps++
        if (taps < tapsToOpen) return false
        taps = 0
        return true
    }
}
