/*
 * Holds a BellSettingsRepository in a class with no behaviour of its own.
 */
package bell2

class AppRepositoryOwner(val appRepository: app.settings.BellSettingsRepository) {

}
