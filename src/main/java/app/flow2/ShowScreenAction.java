/*
 * Callback that captures the splash dependencies at construction and, on each call, passes them
 * with a composer to ParcelHelpers.SplashNavHost. Every call forwards the same captured values;
 * only the composer comes from the caller.
 */
package app.flow2;

import android.app.Activity;

import ads.ScreenModel;
import tracking.EventTracker;
import common.UnitValue;
import functions.NoArgFunction;
import functions.SingleArgFunction;
import functions.TwoArgFunction;
import app.util2.ParcelHelpers;
import routing.RouteNavigator;
import runtime.ComposeContext;
import runtime.ComposeFunctions;
import app.sound.SoundPlayer;
import app.splash.SplashAdViewModel;

public final class ShowScreenAction implements TwoArgFunction {
    public final RouteNavigator navigator;
    public final Activity activity;
    public final ScreenModel screenModel;
    public final SoundPlayer soundPlayer;
    public final EventTracker analyticsTracker;
    public final SplashAdViewModel splashAdViewModel;
    /**
     * Passed through unchanged to SplashNavHost in the same position it was received.
     */
    public final long time;
    public final SingleArgFunction adDecision;
    public final NoArgFunction showAd;
    public final NoArgFunction finalizeSplash;

    public ShowScreenAction(RouteNavigator navigator, Activity activity, ScreenModel screenModel, SoundPlayer soundPlayer, EventTracker analyticsTracker, SplashAdViewModel splashAdViewModel, long time, SingleArgFunction adDecision, NoArgFunction showAd, NoArgFunction finalizeSplash, int flags) {
        this.navigator = navigator;
        this.activity = activity;
        this.screenModel = screenModel;
        this.soundPlayer = soundPlayer;
        this.analyticsTracker = analyticsTracker;
        this.splashAdViewModel = splashAdViewModel;
        this.time = time;
        this.adDecision = adDecision;
        this.showAd = showAd;
        this.finalizeSplash = finalizeSplash;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ComposeContext, or this cast throws ClassCastException.
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        // The second argument is only checked to be an Integer; its value is ignored, and the
        // flags passed on come from ComposeFunctions.updateFlags(1).
        int updatedFlags = ComposeFunctions.updateFlags(1);
        // The ten captured values go out in constructor order, followed by the composer and the
        // computed flags.
        ParcelHelpers.SplashNavHost(this.navigator, this.activity, this.screenModel, this.soundPlayer, this.analyticsTracker, this.splashAdViewModel, this.time, this.adDecision, this.showAd, this.finalizeSplash, composer, updatedFlags);
        // Always returns the shared UnitValue.INSTANCE, whatever SplashNavHost does.
        return UnitValue.INSTANCE;
    }
}
