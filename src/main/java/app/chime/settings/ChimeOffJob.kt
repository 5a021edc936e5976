/*
 * Turns the chime off by writing false to the view model's enabled preference.
 */
package app.chime.settings

internal suspend fun chimeOffJob(viewModel: DiagnosticsViewModel) {
    viewModel.preferences.setEnabled(false)
}
