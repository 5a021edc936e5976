package support

/** Binding 26 of app/di; no screen of the app calls a member of it. */
class FeedbackClient
