/*
 * Supplies a navigation route's content as a composable lambda: kind 0 draws SoundSettingsScreen
 * and any other kind draws SplashScreen, both given the shared screenModel. For kind 0, navigator
 * and callback are cast to a NavHostController and a one-argument callback, and the two callbacks
 * built from them are kept in the composer so recomposition reuses them until their inputs change.
 */
package app.flow2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ads.ScreenModel
import app.bell2.SoundSettingsScreenKt
import app.callbacks.CallbackAdapter
import app.launch.SplashScreenKt
import app.splash.SplashAdViewModel

class ComposableScreenAdapter(
  private val screenModel: ScreenModel,
  private val navigator: Any,
  private val callback: Function<*>,
  private val kind: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    composer: Composer,
    flags: Int,
  ) {
    if (kind == 0) {
      val navController = navigator as NavHostController
      @Suppress("UNCHECKED_CAST")
      val onResult = callback as (Any?) -> Unit
      // The result adapter is rebuilt when either the controller or the callback changes, while
      // the back action below depends only on the controller; the composer hands out remembered
      // values by position, so these two reads must keep their order.
      val resultKeysChanged = composer.changedInstance(navController) or composer.changed(onResult)
      var rememberedResult = composer.rememberedValue()
      if (resultKeysChanged || rememberedResult === Composer.Empty) {
        rememberedResult = CallbackAdapter(12, navController, onResult)
        composer.updateRememberedValue(rememberedResult)
      }
      @Suppress("UNCHECKED_CAST")
      val resultAction = rememberedResult as (Any?) -> Unit
      val backKeyChanged = composer.changedInstance(navController)
      var rememberedBack = composer.rememberedValue()
      if (backKeyChanged || rememberedBack === Composer.Empty) {
        rememberedBack = NavigationAction(navController, 7)
        composer.updateRememberedValue(rememberedBack)
      }
      @Suppress("UNCHECKED_CAST")
      val backAction = rememberedBack as () -> Unit
      SoundSettingsScreenKt.SoundSettingsScreen(screenModel, resultAction, backAction, composer, 0)
    } else {
      @Suppress("UNCHECKED_CAST")
      SplashScreenKt.SplashScreen(screenModel, navigator as SplashAdViewModel, callback as () -> Unit, null, composer, 0)
    }
  }
}
