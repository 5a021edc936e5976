package app.rater.ui

import kotlin.time.Duration.Companion.days

/** Default delays of the rating prompt. */
internal object Default {
    val firstTimeAskingDelay = 3.days
    val retryDelay = 1.days
}

/** Clock of the rater. */
internal object SystemStateProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
