package scheduling

/**
 * The bell service's actions, one per intent action that BellForegroundService accepts:
 * start, stop, alarm fired, refresh schedule, entitlement changed, refresh notification and the
 * end bell of a mini-meditation.
 */
enum class ApplicationHolder(val intentAction: String) {
    AdFormat("net.zalrenor.chuongchanhniem.action.BELL_START"),
    LaunchResultForce("net.zalrenor.chuongchanhniem.action.BELL_STOP"),
    InstallStatus("net.zalrenor.chuongchanhniem.action.BELL_RING"),
    AppUpdaterGa4Tracker("net.zalrenor.chuongchanhniem.action.BELL_REFRESH_SCHEDULE"),
    EcpmFloorProfile("net.zalrenor.chuongchanhniem.action.BELL_ENTITLEMENT_CHANGED"),
    UpdateDialogState("net.zalrenor.chuongchanhniem.action.BELL_REFRESH_NOTIFICATION"),
    ScreenParams("net.zalrenor.chuongchanhniem.action.BELL_END_MINI_MEDITATION");

    companion object {
        /** The action an intent names, or null for an unknown or missing one. */
        fun fromIntentAction(action: String?): ApplicationHolder? = entries.firstOrNull { it.intentAction == action }
    }
}
