package ad.helper2

/** How styledButton draws a button: filled, outlined or as text. */
enum class AdButtonStyle { PROMINENT, OUTLINED, TEXT }
