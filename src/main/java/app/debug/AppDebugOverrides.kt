package app.debug

/**
 * Debug overrides for the free/paid state and the UMP consent region.
 */
data class AppDebugOverrides(
    val forceFree: Boolean,
    val consentRegion: UmpRegion,
    val umpTestDeviceId: String,
    val builtInUmpTestDeviceIds: List<String>,
) {
    /** True when a consent region is forced and at least one valid test device id is available. */
    val isOverrideActive: Boolean
        get() = consentRegion != UmpRegion.ACTUAL && validTestDeviceIds().isNotEmpty()

    /** Returns built-in devices plus [umpTestDeviceId], preserving order while removing duplicates/invalid IDs. */
    fun validTestDeviceIds(): List<String> =
        (builtInUmpTestDeviceIds + umpTestDeviceId)
            .filter { TEST_DEVICE_ID_PATTERN.matches(it) }
            .distinct()

    /** The consent region that UMP is told to assume; stored by key. */
    enum class UmpRegion(val key: String) { ACTUAL("actual"), Eea("eea"), Other("other") }

    companion object {
        // matches() needs the whole string to be exactly 32 hex digits, so a blank or padded
        // umpTestDeviceId is dropped from the returned list.
        private val TEST_DEVICE_ID_PATTERN = Regex("[0-9A-Fa-f]{32}")
    }
}
