package app.rater.ui

/** Analytics events of the rating prompt. */
internal sealed interface AppRaterEvent {
    data object DialogShown : AppRaterEvent

    data class ChoiceSelected(val choice: AppEvent, val source: AppPromptEvent) : AppRaterEvent

    data class ReviewAction(val action: ReviewActionType) : AppRaterEvent

    data class FeedbackAction(val action: FeedbackActionType) : AppRaterEvent
}

/** The intro answer. */
internal enum class AppEvent { GOOD, BAD, LATER }

/** Whether the intro was answered by a button or dismissed. */
internal enum class AppPromptEvent { BUTTON, DISMISS }

/** What the positive follow-up led to. */
internal enum class ReviewActionType { OPEN_STORE, LATER }

/** What the negative follow-up led to. */
internal enum class FeedbackActionType { SEND_FEEDBACK, LATER }
