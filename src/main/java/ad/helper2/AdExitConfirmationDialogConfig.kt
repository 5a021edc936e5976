/*
 * Holds the title, message, stay label and exit label as four immutable strings.
 */
package ad.helper2

public data class AdExitConfirmationDialogConfig(
    val title: String,
    val message: String,
    val stayLabel: String,
    val exitLabel: String,
)
