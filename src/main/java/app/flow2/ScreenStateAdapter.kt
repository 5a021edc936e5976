/*
 * Provides the content of two routes as composable lambdas over one NavHostController: kind 0
 * draws SettingsScreen and any other kind draws DetailsScreen. Each callback handed to these
 * screens is stored in the composer's remembered slots and rebuilt only when the controller, or
 * for the skip action the model, changes instance, so recomposition passes the same lambda
 * objects. model is cast per kind, so a wrong type fails on first composition.
 */
package app.flow2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ads.ScreenModel
import app.details.DetailsViewModel
import app.detailsui.DetailsScreenKt
import app.settings.SettingsScreenKt

class ScreenStateAdapter(
  private val model: Any,
  private val navController: NavHostController,
  private val kind: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    composer: Composer,
    flags: Int,
  ) {
    // Eight callbacks are remembered here in a fixed order; the composer matches remembered values
    // by position, so adding, removing, reordering or conditionally skipping one shifts which
    // stored value each later read sees.
    if (kind == 0) {
      val screenModel = model as ScreenModel
      val controller = navController
      val empty = Composer.Empty

      val changed9 = composer.changedInstance(controller)
      var remembered9 = composer.rememberedValue()
      // Every callback follows this pattern: a changed controller or an empty slot on first
      // composition builds a fresh NavigationAction with its id and stores it, otherwise the
      // stored one is reused.
      if (changed9 || remembered9 === empty) {
        remembered9 = NavigationAction(controller, 9)
        composer.updateRememberedValue(remembered9)
      }
      val navAction9 = remembered9 as () -> Unit

      val changed10 = composer.changedInstance(controller)
      var remembered10 = composer.rememberedValue()
      if (changed10 || remembered10 === empty) {
        remembered10 = NavigationAction(controller, 10)
        composer.updateRememberedValue(remembered10)
      }
      val navAction10 = remembered10 as () -> Unit

      // The two route actions take an argument, hence the (Any?) -> Unit cast instead of () ->
      // Unit.
      val changedRoute0 = composer.changedInstance(controller)
      var rememberedRoute0 = composer.rememberedValue()
      if (changedRoute0 || rememberedRoute0 === empty) {
        rememberedRoute0 = NavigationRouteAction(controller, 0)
        composer.updateRememberedValue(rememberedRoute0)
      }
      val routeAction0 = rememberedRoute0 as (Any?) -> Unit

      val changed11 = composer.changedInstance(controller)
      var remembered11 = composer.rememberedValue()
      if (changed11 || remembered11 === empty) {
        remembered11 = NavigationAction(controller, 11)
        composer.updateRememberedValue(remembered11)
      }
      val navAction11 = remembered11 as () -> Unit

      val changed12 = composer.changedInstance(controller)
      var remembered12 = composer.rememberedValue()
      if (changed12 || remembered12 === empty) {
        remembered12 = NavigationAction(controller, 12)
        composer.updateRememberedValue(remembered12)
      }
      val navAction12 = remembered12 as () -> Unit

      val changedRoute1 = composer.changedInstance(controller)
      var rememberedRoute1 = composer.rememberedValue()
      if (changedRoute1 || rememberedRoute1 === empty) {
        rememberedRoute1 = NavigationRouteAction(controller, 1)
        composer.updateRememberedValue(rememberedRoute1)
      }
      val routeAction1 = rememberedRoute1 as (Any?) -> Unit

      val changed13 = composer.changedInstance(controller)
      var remembered13 = composer.rememberedValue()
      if (changed13 || remembered13 === empty) {
        remembered13 = NavigationAction(controller, 13)
        composer.updateRememberedValue(remembered13)
      }
      val navAction13 = remembered13 as () -> Unit

      // Reference to ScreenModel.skipNextResumeAppOpen
      val changedSkip = composer.changedInstance(screenModel)
      // Keyed on screenModel rather than the controller, since this action holds only the model.
      var rememberedSkip = composer.rememberedValue()
      if (changedSkip || rememberedSkip === empty) {
        rememberedSkip = ActionInvoker(1, screenModel)
        composer.updateRememberedValue(rememberedSkip)
      }
      val skipResumeAction = rememberedSkip as () -> Unit

      // The callbacks are positional and several share the () -> Unit type, so swapping two of
      // them would still compile.
      SettingsScreenKt.SettingsScreen(
        screenModel,
        navAction9,
        navAction10,
        routeAction0,
        navAction11,
        navAction12,
        routeAction1,
        navAction13,
        skipResumeAction,
        null,
        composer,
        0
      )
    } else {
      val detailsModel = model as DetailsViewModel
      val controller = navController
      // The details route remembers just one back action, NavigationAction id 6, keyed on the
      // controller.
      val backChanged = composer.changedInstance(controller)
      var rememberedBack = composer.rememberedValue()
      if (backChanged || rememberedBack === Composer.Empty) {
        rememberedBack = NavigationAction(controller, 6)
        composer.updateRememberedValue(rememberedBack)
      }
      DetailsScreenKt.DetailsScreen(detailsModel, rememberedBack as () -> Unit, composer, 0)
    }
  }
}
