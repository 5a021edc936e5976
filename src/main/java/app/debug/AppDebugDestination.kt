package app.debug

/** An entry of the app debug screen; [onOpen] runs when the entry is opened. */
data class AppDebugDestination(
    val id: String,
    val label: String,
    val onOpen: () -> Unit,
)
