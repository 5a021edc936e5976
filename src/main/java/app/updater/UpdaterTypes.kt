package app.updater

/** What the remote version asks of the installed one. */
enum class UpdateDecision { NoUpdate, OptionalUpdate, ForceUpdate }

/** The update dialog that is open. */
enum class UpdateDialogState { FORCE, OPTIONAL, RESTART }

/** What a check leads to. */
enum class UpdateAction {
    NoAction,
    StartImmediateInApp,
    StartFlexibleInApp,
    StartForceInApp,
    StartStoreRedirectFlexible,
}

/** The kind of prompt, as stored and sent to analytics. */
enum class UpdateType(val value: String) {
    FORCE("force"),
    OPTIONAL("optional"),
    FLEXIBLE("flexible"),
}

/** The answer to a prompt, as stored and sent to analytics. */
enum class UpdateChoice(val value: String) {
    UPDATE("update"),
    LATER("later"),
    DISMISS("dismiss"),
    RESTART("restart"),
}

/** How an update is offered: a dialog leading to the store, or Play's in-app flows. */
enum class UpdatePresentation { STORE_REDIRECT, IN_APP_FLEXIBLE, IN_APP_IMMEDIATE }

/** Install state of an in-app update; IDLE until Play reports one. */
enum class AppUpdateStatus {
    IDLE,
    UNKNOWN,
    PENDING,
    DOWNLOADING,
    DOWNLOADED,
    INSTALLING,
    INSTALLED,
    FAILED,
    CANCELED,
}

/** What Play reports for this app. */
data class UpdateInfo(
    val isFlexibleAllowed: Boolean,
    val isImmediateAllowed: Boolean,
    val installStatus: AppUpdateStatus,
    val isUpdateDownloaded: Boolean,
)

data class ParsedVersion(val major: Int, val minor: Int, val patch: Int)

/** An analytics event of the updater. */
sealed interface AppUpdaterEvent

/** What a manual check does first: finish, resume or check anew. */
enum class AppUpdaterCheckNowAction { PromptCompleteFlexible, ResumeImmediate, TriggerResult }

internal object AppUpdateDecisionEngine {
    /** An update is offered only for a known remote version. */
    fun isUpdateAvailable(remoteVersion: String?): Boolean = !remoteVersion.isNullOrBlank()
}
