/*
 * Draws the settings screen and its pop-up dialogs from one MainUiState snapshot captured together
 * with a large set of callbacks. invoke first lets the composer skip the whole body when the
 * changed flags allow it. It then places a Scaffold whose content lambda receives the main subset
 * of callbacks, and afterwards adds the sound output, mini meditation delay, interval settings and
 * blocking issue dialogs according to flags in the state. Each optional dialog sits in a replace
 * group whose key differs between shown and hidden, and callbacks wrapped for a dialog are
 * remembered so the same wrapper survives recomposition.
 */
package app.bell3;

import ui.components.CardComposables;

import runtime.Composer;

import runtime.ComposerImpl;

import runtime.ComposerEmpty;

import runtime.ComposerEmpty2;

import base.UnitValue;

import app.chime.ChimeComponents;

import collections.ArrayListFactory;

import iterables.MapIterables;

import text.ResourceUiText;

import ad.helper2.FlowAction;

import resources.StringResources;

import composable.ComposableLambdas;

import graphics.Color2;

import functions.Function0;

import functions.Function1;

import functions.Function2;

import functions.ComposableLambda3;

import net.zalrenor.chuongchanhniem.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fields are filled strictly by constructor position; several share a type, so the order must stay
 * aligned with whoever builds this object.
 */
public final class SettingsContent implements Function2 {
    public final MainUiState state;
    public final Function0 onBack;
    public final Function1 onVolumeChange;
    public final Function0 onDelayChange;
    public final Function1 onSoundOutputChange;
    public final Function0 onTestSound;
    public final Function0 onReset;
    public final Function0 onOpenSettings;
    /**
     * Two-argument callback handed on to the interval settings dialog.
     */
    public final Function2 onRepeatChange;
    /**
     * Not read here except to pass it on to ChimeSettingsDialog.
     */
    public final ComposableLambda3 listState;
    public final Function1 onDurationChange;
    public final Function0 onOpenAlarmSettings;
    public final Function0 onShare;
    public final Function0 onPause;
    public final Function0 onResume;
    public final Function1 onPreview;
    public final Function1 onEnable;
    public final Function1 onDisable;
    public final Function0 onSelectRule;
    public final Function0 onDeleteRule;
    public final Function0 onEditRule;
    public final Function0 onAddRule;
    public final Function1 onToggleAll;
    public final Function0 onSnooze;
    public final Function0 onRequestFocus;
    public final Function0 onOpenPlayStore;
    public final Function0 onOpenFeedback;
    public final Function0 onOpenGuide;
    public final Function0 onOpenHelp;
    public final Function0 onOpenAbout;
    /**
     * Passed only into the Scaffold body, not to any dialog.
     */
    public final MuteRuleFocusRequest muteRuleRequest;
    public final Function1 onSelectTheme;
    public final Function1 onSelectLanguage;
    public final Function1 onSelectStyle;
    public final Function1 onSelectSize;
    public final Function1 onSelectTint;
    public final Function1 onSelectAccent;
    public final Function1 onSelectShape;
    public final Function1 onSelectIcon;
    public final Function1 onSelectSpeed;
    public final Function0 onShowDialog;
    public final Function0 onHideDialog;
    public final Function0 onConfirmDialog;
    public final Function0 onCancelDialog;

    public SettingsContent(MainUiState mainUiState, Function0 function0, Function1 function1, Function0 function02, Function1 function12, Function0 function03, Function0 function04, Function0 function05, Function2 function2, ComposableLambda3 composableLambda3, Function1 function13, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function1 function14, Function1 function15, Function1 function16, Function0 function010, Function0 function011, Function0 function012, Function0 function013, Function1 function17, Function0 function014, Function0 function015, Function0 function016, Function0 function017, Function0 function018, Function0 function019, Function0 function020, MuteRuleFocusRequest muteRuleFocusRequest, Function1 function18, Function1 function19, Function1 function110, Function1 function111, Function1 function112, Function1 function113, Function1 function114, Function1 function115, Function1 function116, Function0 function021, Function0 function022, Function0 function023, Function0 function024) {
        this.state = mainUiState;
        this.onBack = function0;
        this.onVolumeChange = function1;
        this.onDelayChange = function02;
        this.onSoundOutputChange = function12;
        this.onTestSound = function03;
        this.onReset = function04;
        this.onOpenSettings = function05;
        this.onRepeatChange = function2;
        this.listState = composableLambda3;
        this.onDurationChange = function13;
        this.onOpenAlarmSettings = function06;
        this.onShare = function07;
        this.onPause = function08;
        this.onResume = function09;
        this.onPreview = function14;
        this.onEnable = function15;
        this.onDisable = function16;
        this.onSelectRule = function010;
        this.onDeleteRule = function011;
        this.onEditRule = function012;
        this.onAddRule = function013;
        this.onToggleAll = function17;
        this.onSnooze = function014;
        this.onRequestFocus = function015;
        this.onOpenPlayStore = function016;
        this.onOpenFeedback = function017;
        this.onOpenGuide = function018;
        this.onOpenHelp = function019;
        this.onOpenAbout = function020;
        this.muteRuleRequest = muteRuleFocusRequest;
        this.onSelectTheme = function18;
        this.onSelectLanguage = function19;
        this.onSelectStyle = function110;
        this.onSelectSize = function111;
        this.onSelectTint = function112;
        this.onSelectAccent = function113;
        this.onSelectShape = function114;
        this.onSelectIcon = function115;
        this.onSelectSpeed = function116;
        this.onShowDialog = function021;
        this.onHideDialog = function022;
        this.onConfirmDialog = function023;
        this.onCancelDialog = function024;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // obj2 carries the changed-flags word from the caller.
        int iIntValue = ((Integer) obj2).intValue();
        // z is false only when the low two bits equal 2: flags 2 or 6 give false, while 0, 1 or 3
        // give true. shouldExecute receives z together with the lowest bit.
        boolean z = (iIntValue & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(iIntValue & 1, z)) {
            MainUiState mainUiState = this.state;
            // The body lambda is remembered under a fixed key, which ties its identity to this
            // call site. Only the callbacks listed here reach the screen content; the remaining
            // ones are used by the dialogs below.
            CardComposables.Scaffold(androidx.compose.foundation.layout.d_2.c, null, null, null, null, 0, Color2.containerColor, 0L, null, ComposableLambdas.rememberComposableLambda(1005934425, new SettingsContentBody(mainUiState, this.onAddRule, this.onToggleAll, this.onDisable, this.onSnooze, this.onRequestFocus, this.onOpenPlayStore, this.onOpenFeedback, this.onOpenGuide, this.onOpenHelp, this.onOpenAbout, this.muteRuleRequest, this.onSelectTheme, this.onSelectLanguage, this.onSelectStyle, this.onSelectSize, this.onSelectTint, this.onSelectAccent, this.onSelectShape, this.onSelectIcon, this.onSelectSpeed, this.onShowDialog, this.onHideDialog, this.onConfirmDialog, this.onCancelDialog), composerImpl), composerImpl, 806879238, 446);
            // Each branch opens a group before the shared end(false), which keeps starts and ends
            // balanced. The hidden branches share one key, while each shown dialog uses its own.
            if (mainUiState.showOutputChannelDialog) {
                composerImpl.startReplaceGroup(-205006376);
                // Shows the available output channels with the current one preselected; onBack and
                // onVolumeChange become the dialog's last two callbacks.
                ChimeComponents.OptionsDialog(StringResources.stringResource(composerImpl, R.string.setting_sound_output), mainUiState.availableOutputChannels, mainUiState.selectedOutputChannel, this.onBack, this.onVolumeChange, composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(-212320392);
            }
            composerImpl.end(false);
            // Sentinel that rememberedValue returns when nothing has been stored at this slot yet.
            ComposerEmpty composerEmpty = ComposerEmpty2.EMPTY;
            if (mainUiState.showMiniMedDelayDialog) {
                composerImpl.startReplaceGroup(-204593549);
                // Delay choices in seconds; they are fixed and do not depend on the state.
                Iterable iterableM = ArrayListFactory.listOf(new Integer[]{10, 20, 30, 60, 120, 180, 240, 300});
                ArrayList arrayList = new ArrayList(MapIterables.collectionSizeOrDefault(iterableM, 10));
                Iterator it = iterableM.iterator();
                while (it.hasNext()) {
                    int iIntValue2 = ((Number) it.next()).intValue();
                    // Values under 60 use the seconds string with the raw number; larger ones use
                    // the minutes string with integer division. So 30 becomes 30 seconds, 120
                    // becomes 2 minutes and 300 becomes 5 minutes.
                    ResourceUiText resourceUiText = iIntValue2 < 60 ? new ResourceUiText(R.string.mini_meditation_delay_value_seconds, Integer.valueOf(iIntValue2)) : new ResourceUiText(R.string.mini_meditation_delay_value_minutes, Integer.valueOf(iIntValue2 / 60));
                    arrayList.add(new BellRuntimeController(iIntValue2, resourceUiText));
                }
                String strF = StringResources.stringResource(composerImpl, R.string.mini_meditation_delay);
                // The current delay is cast to int and passed as the selected value, alongside the
                // int option values.
                int i = (int) mainUiState.miniMeditationDelaySeconds;
                Function1 onSoundOutputChange = this.onSoundOutputChange;
                boolean zChanged = composerImpl.changed(onSoundOutputChange);
                Object objR = composerImpl.rememberedValue();
                // A new ConditionalCallback is built only when onSoundOutputChange has changed or
                // nothing is remembered yet. Its mode 0 turns the chosen Integer into a Long
                // before forwarding.
                if (zChanged || objR == composerEmpty) {
                    objR = new ConditionalCallback(0, onSoundOutputChange);
                    composerImpl.updateRememberedValue(objR);
                }
                ChimeComponents.OptionsDialog(strF, arrayList, i, this.onDelayChange, (Function1) objR, composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(-212320392);
            }
            composerImpl.end(false);
            // The interval dialog appears when at least one of the three dialog states is
            // non-null; all three are passed, so the dialog receives whichever are set.
            if (mainUiState.fixedIntervalDialogState == null && mainUiState.randomIntervalDialogState == null && mainUiState.hourlyChimeDialogState == null) {
                composerImpl.startReplaceGroup(-212320392);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-203464808);
                AppState fixedIntervalDialogState = mainUiState.fixedIntervalDialogState;
                RandomIntervalDialogState randomIntervalDialogState = mainUiState.randomIntervalDialogState;
                HourlyChimeDialogState hourlyChimeDialogState = mainUiState.hourlyChimeDialogState;
                boolean z2 = mainUiState.showSecondIntervalWarning;
                // The non-short-circuit | makes all three changed() checks run on every pass
                // instead of stopping at the first true one.
                boolean zF = composerImpl.changed(this.onTestSound) | composerImpl.changed(this.onReset) | composerImpl.changed(this.onOpenSettings);
                Function0 function0 = this.onTestSound;
                Function0 function02 = this.onReset;
                Function0 function03 = this.onOpenSettings;
                Object objR2 = composerImpl.rememberedValue();
                if (zF || objR2 == composerEmpty) {
                    // The three callbacks are wrapped into a single FlowAction with mode 6 and
                    // passed to the dialog as a Function0; the wrapper is rebuilt only when one of
                    // them changes.
                    objR2 = new FlowAction(function0, function02, function03, 6);
                    composerImpl.updateRememberedValue(objR2);
                }
                // The boolean computed here is true only once hasLoadedSupportEntitlement is set
                // and isSupporter is false; before loading, it is false whatever isSupporter
                // holds.
                ChimeComponents.ChimeSettingsDialog(fixedIntervalDialogState, randomIntervalDialogState, hourlyChimeDialogState, z2, (Function0) objR2, this.onRepeatChange, this.listState, this.onDurationChange, this.onOpenAlarmSettings, this.onShare, this.onPause, this.onResume, this.onPreview, mainUiState.hasLoadedSupportEntitlement && !mainUiState.isSupporter, mainUiState.hasFullHourlyChimeOptions, this.onEnable, composerImpl, 0);
                composerImpl.end(false);
            }
            boolean z3 = mainUiState.showBlockingIssuesDialog;
            Iterable iterable = mainUiState.issueItems;
            // Only Blocking items are passed on, and an empty issue list gives an empty list.
            // IssueDialogs is called on every pass, without a group of its own.
            ArrayList arrayList2 = new ArrayList();
            for (Object obj3 : iterable) {
                if (((MainIssueItem) obj3).severity == IssueSeverity.Blocking) {
                    arrayList2.add(obj3);
                }
            }
            ChimeComponents.IssueDialogs(z3, arrayList2, this.onDisable, this.onSelectRule, mainUiState.showNotificationPermissionDialog, this.onDeleteRule, this.onEditRule, composerImpl, 0);
        } else {
            // Reached when shouldExecute returns false; the earlier output for this group is kept.
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
