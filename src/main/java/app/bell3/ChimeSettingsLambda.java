/*
 * Renders one of two settings sub-screens from a single closure type. The first constructor fixes
 * mode 0 and stores callbacks for the diagnostics screen; the second fixes mode 1 and stores those
 * for the power status screen. invoke switches on mode and casts the shared fields back to the
 * types that constructor stored. onSoundChange and onRetry hold a Function1 in mode 0 but a
 * Function0 in mode 1, and binding holds the matching view model, so mode and stored values must
 * always be set together.
 */
package app.bell3;

import app.ads.AdHost;

import runtime.ComposeFunctions;

import runtime.Composer;

import base.AnyFunction;

import base.UnitValue;

import diagnostics.AlignmentStyle;

import powerstatus.PowerStatusScreenKt;

import app.chime.settings.DiagnosticsViewModel;

import app.alarm.PowerStatusViewModel;

import androidx.lifecycle.f0_2;

import functions.Function0;

import functions.Function1;

import functions.Function2;

public final class ChimeSettingsLambda implements Function2 {
    // 0 renders the diagnostics screen, any other value the power status screen
    public final int mode;
    /**
     * Shared by both modes; passed first to the diagnostics screen but ninth to the power status
     * screen.
     */
    public final AdHost adHost;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final AnyFunction onSoundChange;
    public final Function0 onSkip;
    public final Function0 onMute;
    public final AnyFunction onRetry;
    public final Function0 onSave;
    public final Function0 onClose;
    /**
     * Holds a DiagnosticsViewModel in mode 0 and a PowerStatusViewModel in mode 1; invoke casts it
     * accordingly.
     */
    public final f0_2 binding;

    public ChimeSettingsLambda(AdHost adHost, Function0 function0, Function0 function02, Function1 function1, Function0 function03, Function0 function04, Function1 function12, Function0 function05, Function0 function06, DiagnosticsViewModel diagnosticsViewModel, int i) {
        this.mode = 0;
        this.adHost = adHost;
        this.onDismiss = function0;
        this.onConfirm = function02;
        this.onSoundChange = function1;
        this.onSkip = function03;
        this.onMute = function04;
        this.onRetry = function12;
        this.onSave = function05;
        this.onClose = function06;
        this.binding = diagnosticsViewModel;
    }

    /**
     * Here the seventh and eighth Function0 arguments land in onSoundChange and onRetry, which
     * invoke later passes back in the seventh and eighth positions of PowerStatusScreen.
     */
    public ChimeSettingsLambda(Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, AdHost adHost, PowerStatusViewModel powerStatusViewModel, int i) {
        this.mode = 1;
        this.onDismiss = function0;
        this.onConfirm = function02;
        this.onSkip = function03;
        this.onMute = function04;
        this.onSave = function05;
        this.onClose = function06;
        this.onSoundChange = function07;
        this.onRetry = function08;
        this.adHost = adHost;
        this.binding = powerStatusViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any mode other than 0 takes the power status branch.
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                AlignmentStyle.DiagnosticsScreen(this.adHost, this.onDismiss, this.onConfirm, (Function1) this.onSoundChange, this.onSkip, this.onMute, (Function1) this.onRetry, this.onSave, this.onClose, (DiagnosticsViewModel) this.binding, composer, ComposeFunctions.updateChangedFlags(1));
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                PowerStatusScreenKt.PowerStatusScreen(this.onDismiss, this.onConfirm, this.onSkip, this.onMute, this.onSave, this.onClose, (Function0) this.onSoundChange, (Function0) this.onRetry, this.adHost, (PowerStatusViewModel) this.binding, composer, ComposeFunctions.updateChangedFlags(1));
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
