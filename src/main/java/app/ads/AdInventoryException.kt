/*
 * Exception that carries an AdErrorCode reason along with its message.
 */
package app.ads

class AdInventoryException(
    val reason: AdErrorCode,
    message: String,
) : Exception(message)
