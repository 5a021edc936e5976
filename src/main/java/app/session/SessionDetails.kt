/*
 * Holds one session id; being a data class, it compares by that value.
 */
package app.session

data class SessionDetails(
    val sessionId: String
)
