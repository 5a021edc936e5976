package bell

/** Why a bell is muted; BellMuteDecision.reasons holds every one that applies. */
enum class MuteReason { CALL, RECORDING, FLIGHT, SILENT, VIBRATE, DND, TIME_RANGE, OUTSIDE_ACTIVE_PERIOD }
