/*
 * Handles a click on a settings entry by mapping the ordinal of $state.kind to one of eight
 * optional callbacks. Ordinals 0 and 1 also write $callbacks into $flagState before their callback
 * runs. Ordinal 2 calls its callback without a null check. Ordinal 5 does nothing. Ordinals above
 * 8 throw. Because the mapping uses ordinal, reordering the constants of that kind's enum silently
 * reroutes clicks.
 */
package ad.helper2;

import Y.d0_2;

public final class SettingsActionDispatcher implements n7.a_2 {
    public final AppUpdaterGa4Tracker $callbacks;
    public final d0_2 $flagState;
    public final n7.a_2 $onEighthAction;
    public final n7.a_2 $onFifthAction;
    public final n7.a_2 $onFirstAction;
    public final n7.a_2 $onFourthAction;
    public final n7.a_2 $onSecondAction;
    public final n7.a_2 $onSeventhAction;
    public final n7.a_2 $onSixthAction;
    public final n7.a_2 $onThirdAction;
    public final SettingsState $state;

    /**
     * The eight actions are stored in order as First to Eighth, matching function0 to function08,
     * and $callbacks is the value later written into $flagState.
     */
    public SettingsActionDispatcher(SettingsState settingsState, n7.a_2 function0, n7.a_2 function02, n7.a_2 function03, n7.a_2 function04, n7.a_2 function05, n7.a_2 function06, n7.a_2 function07, n7.a_2 function08, AppUpdaterGa4Tracker appUpdaterGa4Tracker, d0_2 flagState) {
        this.$state = settingsState;
        this.$onFirstAction = function0;
        this.$onSecondAction = function02;
        this.$onThirdAction = function03;
        this.$onFourthAction = function04;
        this.$onFifthAction = function05;
        this.$onSixthAction = function06;
        this.$onSeventhAction = function07;
        this.$onEighthAction = function08;
        this.$callbacks = appUpdaterGa4Tracker;
        this.$flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (this.$state.kind.ordinal()) {
            case 0:
                // For ordinal 0, a null $onFirstAction skips both the flag write and the call.
                n7.a_2 function0 = this.$onFirstAction;
                if (function0 != null) {
                    // The flag is written before the callback so that the callback already sees
                    // $callbacks in $flagState.
                    this.$flagState.setValue(this.$callbacks);
                    function0.invoke();
                }
                break;
            case 1:
                n7.a_2 function02 = this.$onSecondAction;
                if (function02 != null) {
                    this.$flagState.setValue(this.$callbacks);
                    function02.invoke();
                }
                break;
            case 2:
                // $onThirdAction must be non-null whenever kind has ordinal 2, or this call throws
                // NullPointerException.
                this.$onThirdAction.invoke();
                break;
            case 3:
                // From here on the callbacks are null-checked but leave $flagState alone.
                n7.a_2 function03 = this.$onFourthAction;
                if (function03 != null) {
                    function03.invoke();
                }
                break;
            case 4:
                n7.a_2 function04 = this.$onFifthAction;
                if (function04 != null) {
                    function04.invoke();
                }
                break;
            case 5:
                // Ordinal 5 returns without calling anything.
                break;
            case 6:
                // Ordinals 6, 7 and 8 run $onSixthAction, $onSeventhAction and $onEighthAction.
                // For example, ordinal 7 runs the callback passed as function07.
                n7.a_2 function05 = this.$onSixthAction;
                if (function05 != null) {
                    function05.invoke();
                }
                break;
            case 7:
                n7.a_2 function06 = this.$onSeventhAction;
                if (function06 != null) {
                    function06.invoke();
                }
                break;
            case 8:
                n7.a_2 function07 = this.$onEighthAction;
                if (function07 != null) {
                    function07.invoke();
                }
                break;
            default:
                // Any ordinal outside 0 to 8 throws A3.f_2 instead of returning.
                throw new A3.f_2();
        }
        return a7.B_2.a;
    }
}
