package app.rater.ui

/**
 * The answer stored under "_userChoice", by name. none and later can still lead to a prompt.
 */
enum class UserChoice {
    none,
    positive,
    negative,
    later,
    never,
}
