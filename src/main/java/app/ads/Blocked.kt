/*
 * An AdBase outcome carrying the AdAccessState given as its reason.
 */
package app.ads

data class Blocked(
    val reason: AdAccessState
) : AdBase()
