/*
 * Turns the chime on by writing true to the view model's enabled preference.
 */
package app.chime.settings

internal suspend fun chimeOnJob(viewModel: DiagnosticsViewModel) {
    viewModel.preferences.setEnabled(true)
}
