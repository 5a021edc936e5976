package app.ads

/** Source of the current time in epoch milliseconds for the ad engine. */
interface AdClock {
    fun now(): Long
}
