package app.settings2

/** Holds the host's action for the composition local that hands it down. */
class ActionHolder(val action: (String) -> Unit)
