package bell

/** One snapshot of the device state that the mute and output decisions read; DeviceStateReader fills it. */
data class LaunchResultStore(
    val muteToggleOn: Boolean,
    val vibrateOn: Boolean,
    val micInUse: Boolean,
    val airplaneModeOn: Boolean,
    val inCall: Boolean,
    val dndOn: Boolean,
    val screenOn: Boolean,
    val deviceLocked: Boolean,
    val currentTimeMs: Long,
    val btRouteActive: Boolean,
)
