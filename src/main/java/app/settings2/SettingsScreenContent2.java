/*
 * Captures every argument of SettingsScreenBody (the state, an AdHost and 42 click and change
 * callbacks) so the whole settings body can be re-run as a two-argument composable lambda. On
 * invoke it casts the first argument to Composer and only null-checks the second. It then forwards
 * every stored field in declaration order, followed by the composer and three normalized
 * changed-flag words. The first word gets bit 0 set before updateChangedFlags; the other two are
 * normalized as stored. No skip check happens here, so every invoke reaches SettingsScreenBody.
 */
package app.settings2;

import app.ads.AdHost;
import runtime.Composer;
import runtime.ComposeFunctions;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lang.UnitValue;

public final class SettingsScreenContent2 implements Function2 {
    /**
     * The state snapshot used for every re-run. A newer state needs a new instance of this class.
     */
    public final SettingsUiState state;
    /**
     * Passed as SettingsScreenBody's second argument.
     */
    public final AdHost navigator;
    public final Function0 onLanguageClick;
    public final Function0 onNightModeClick;
    public final Function0 onThemeColorClick;
    public final Function0 onCustomColorClick;
    public final Function0 onTimeFormatClick;
    public final Function0 onPrivacyClick;
    public final Function0 onPhotoClick;
    public final Function0 onVolumeClick;
    public final Function1 onNightMode;
    public final Function0 onShakeToggle;
    public final Function1 onShakeChange;
    public final Function0 onShakeClick;
    public final Function1 onNextBellChange;
    public final Function0 onRateApp;
    public final Function0 onSendToFriends;
    public final Function1 onVolumeChange;
    public final Function0 onDebugClick;
    public final Function0 onBatteryClick;
    /**
     * The only two-argument function among the stored callbacks, forwarded unchanged.
     */
    public final Function2 headerContent;
    public final Function0 onScheduleClick;
    public final Function1 onSliderChange;
    public final Function1 onTimeFormatChange;
    public final Function0 onPhotoDismiss;
    public final Function0 onVolumeDismiss;
    public final Function1 onMuteToggle;
    public final Function0 onMuteClick;
    public final Function0 onMuteDismiss;
    public final Function1 onNightModeChange;
    public final Function0 onDismissInfo;
    public final Function0 onChimeClick;
    public final Function0 onSettingsBack;
    public final Function0 onMuteConfirm;
    public final Function0 onAddAction;
    public final Function0 onRemoveAction;
    public final Function0 onFooterClick;
    public final Function0 onHelpClick;
    public final Function0 onClearSelection;
    public final Function1 onSwitchChange;
    public final Function0 onHourlyChime;
    public final Function0 onLaunchExternal;
    public final Function0 onOpenSettings;
    public final Function0 onSelectAll;
    /**
     * The caller's first changed word. Bit 0 is added on each re-run.
     */
    public final int flags;
    /**
     * The second and third changed words go through updateChangedFlags with no extra bits added.
     */
    public final int changed1;
    public final int changed2;

    /**
     * Arguments are assigned to fields by position, and invoke forwards the fields in that same
     * order. The sequence must therefore match SettingsScreenBody's parameter order. Function0 and
     * Function1 parameters are interleaved, so swapping two of the same type compiles silently but
     * wires the wrong handler to a row or dialog.
     */
    public SettingsScreenContent2(SettingsUiState settingsUiState, AdHost adHost, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function1 function1, Function0 function09, Function1 function12, Function0 function010, Function1 function13, Function0 function011, Function0 function012, Function1 function14, Function0 function013, Function0 function014, Function2 function2, Function0 function015, Function1 function15, Function1 function16, Function0 function017, Function0 function018, Function1 function17, Function0 function019, Function0 function020, Function1 function18, Function0 function021, Function0 function022, Function0 function023, Function0 function024, Function0 function025, Function0 function026, Function0 function027, Function0 function028, Function0 function029, Function1 function19, Function0 function030, Function0 function031, Function0 function032, Function0 function033, int i, int i2, int i3) {
        this.state = settingsUiState;
        this.navigator = adHost;
        this.onLanguageClick = function0;
        this.onNightModeClick = function02;
        this.onThemeColorClick = function03;
        this.onCustomColorClick = function04;
        this.onTimeFormatClick = function05;
        this.onPrivacyClick = function06;
        this.onPhotoClick = function07;
        this.onVolumeClick = function08;
        this.onNightMode = function1;
        this.onShakeToggle = function09;
        this.onShakeChange = function12;
        this.onShakeClick = function010;
        this.onNextBellChange = function13;
        this.onRateApp = function011;
        this.onSendToFriends = function012;
        this.onVolumeChange = function14;
        this.onDebugClick = function013;
        this.onBatteryClick = function014;
        this.headerContent = function2;
        this.onScheduleClick = function015;
        this.onSliderChange = function15;
        this.onTimeFormatChange = function16;
        this.onPhotoDismiss = function017;
        this.onVolumeDismiss = function018;
        this.onMuteToggle = function17;
        this.onMuteClick = function019;
        this.onMuteDismiss = function020;
        this.onNightModeChange = function18;
        this.onDismissInfo = function021;
        this.onChimeClick = function022;
        this.onSettingsBack = function023;
        this.onMuteConfirm = function024;
        this.onAddAction = function025;
        this.onRemoveAction = function026;
        this.onFooterClick = function027;
        this.onHelpClick = function028;
        this.onClearSelection = function029;
        this.onSwitchChange = function19;
        this.onHourlyChime = function030;
        this.onLaunchExternal = function031;
        this.onOpenSettings = function032;
        this.onSelectAll = function033;
        this.flags = i;
        this.changed1 = i2;
        this.changed2 = i3;
    }

    /**
     * Performs no skip check of its own, so every call reaches SettingsScreenBody with the stored
     * callbacks.
     */
    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = ComposeFunctions.updateChangedFlags(this.flags | 1);
        int updateChangedFlags2 = ComposeFunctions.updateChangedFlags(this.changed1);
        int updateChangedFlags3 = ComposeFunctions.updateChangedFlags(this.changed2);
        // The three normalized words follow the composer in the same order as the fields flags,
        // changed1 and changed2.
        SettingsScreenKt.SettingsScreenBody(this.state, this.navigator, this.onLanguageClick, this.onNightModeClick, this.onThemeColorClick, this.onCustomColorClick, this.onTimeFormatClick, this.onPrivacyClick, this.onPhotoClick, this.onVolumeClick, this.onNightMode, this.onShakeToggle, this.onShakeChange, this.onShakeClick, this.onNextBellChange, this.onRateApp, this.onSendToFriends, this.onVolumeChange, this.onDebugClick, this.onBatteryClick, this.headerContent, this.onScheduleClick, this.onSliderChange, this.onTimeFormatChange, this.onPhotoDismiss, this.onVolumeDismiss, this.onMuteToggle, this.onMuteClick, this.onMuteDismiss, this.onNightModeChange, this.onDismissInfo, this.onChimeClick, this.onSettingsBack, this.onMuteConfirm, this.onAddAction, this.onRemoveAction, this.onFooterClick, this.onHelpClick, this.onClearSelection, this.onSwitchChange, this.onHourlyChime, this.onLaunchExternal, this.onOpenSettings, this.onSelectAll, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return UnitValue.INSTANCE;
    }
}
