/*
 * An AdBase outcome carrying a text reason for the failure.
 */
package app.ads

data class Failure(
    val reason: String
) : AdBase()
