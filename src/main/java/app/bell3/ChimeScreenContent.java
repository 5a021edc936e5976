/*
 * Rebuilds the main screen from a captured set of arguments: the object holds the main UI state, a
 * mute-rule focus request and the screen's event callbacks. Each time it is invoked with a
 * Composer, it hands all of them back to AdFormat.MainScreen. Nothing is computed here: invoke
 * forwards the fields in declaration order, then the composer and three flag words derived from a
 * fixed 1 and the two stored ints. The second invoke argument is not read, and every call returns
 * UnitValue.INSTANCE.
 */
package app.bell3;

import runtime.Composer;

import runtime.ComposeFunctions;

import base.UnitValue;

import screen.AdFormat;

import functions.Function0;

import functions.Function1;

import functions.Function2;

import functions.ComposableLambda3;

/**
 * Instances are immutable, so each invocation renders with exactly the values captured at
 * construction; a different state needs a new instance.
 */
public final class ChimeScreenContent implements Function2 {
    /**
     * Screen state, passed unchanged as the first MainScreen argument.
     */
    public final MainUiState state;
    /**
     * Passed through to MainScreen right after the state; see MuteRuleFocusRequest for its id and
     * target pair.
     */
    public final MuteRuleFocusRequest muteRuleRequest;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onDismiss;
    public final Function1 onConfirm;
    public final Function1 onMove;
    public final Function1 onToggle;
    public final Function1 onAdd;
    public final Function1 onRemove;
    public final Function1 onEdit;
    public final Function1 onSearch;
    public final Function1 onFilter;
    public final Function1 onSort;
    public final Function0 onOpenDetail;
    public final Function0 onOpenSettingsScreen;
    public final Function0 onShare;
    public final Function0 onCopy;
    public final Function0 onDelete;
    public final Function1 onRename;
    public final Function0 onMuteItem;
    public final Function0 onUnmuteItem;
    public final Function0 onArchive;
    public final Function1 onRestore;
    public final Function1 onPin;
    public final Function0 onUnpin;
    /**
     * The only two-argument callback in the set; it sits between onUnpin and onRefresh in both the
     * constructor and the MainScreen call.
     */
    public final Function2 content;
    public final Function0 onRefresh;
    public final Function1 onScroll;
    public final Function0 onExpand;
    public final Function0 onCollapse;
    /**
     * Typed as a composable three-argument lambda rather than a plain callback, and passed to
     * MainScreen in the same slot position without conversion.
     */
    public final ComposableLambda3 onSelectAll;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function0 onSkipItem;
    public final Function1 onNext;
    public final Function0 onPrevious;
    public final Function0 onPlay;
    public final Function0 onPauseItem;
    public final Function0 onSeek;
    public final Function0 onTitleClick;
    public final Function0 onFooterClick;
    /**
     * Not used as a layout value here: invoke passes it through
     * ComposeFunctions.updateChangedFlags as the second flag word.
     */
    public final int topInset;
    /**
     * Likewise converted by updateChangedFlags, and passed as the third flag word after topInset.
     */
    public final int bottomInset;

    /**
     * Parameters map to fields strictly by position. Many share the type Function0 or Function1,
     * so swapping two of them would still compile but would wire a gesture to the wrong handler.
     * Keep this order in step with the field list and with the MainScreen call.
     */
    public ChimeScreenContent(MainUiState mainUiState, MuteRuleFocusRequest muteRuleFocusRequest, Function1 function1, Function1 function12, Function0 function0, Function0 function02, Function0 function03, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function1 function17, Function1 function18, Function1 function19, Function1 function110, Function1 function111, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function1 function112, Function0 function09, Function0 function010, Function0 function011, Function1 function113, Function1 function114, Function0 function012, Function2 function2, Function0 function013, Function1 function115, Function0 function014, Function0 function015, ComposableLambda3 composableLambda3, Function0 function016, Function0 function017, Function0 function018, Function1 function116, Function0 function019, Function0 function020, Function0 function021, Function0 function022, Function0 function023, Function0 function024, int i, int i2, int i3) {
        this.state = mainUiState;
        this.muteRuleRequest = muteRuleFocusRequest;
        this.onChange = function1;
        this.onSelect = function12;
        this.onClick = function0;
        this.onLongClick = function02;
        this.onDismiss = function03;
        this.onConfirm = function13;
        this.onMove = function14;
        this.onToggle = function15;
        this.onAdd = function16;
        this.onRemove = function17;
        this.onEdit = function18;
        this.onSearch = function19;
        this.onFilter = function110;
        this.onSort = function111;
        this.onOpenDetail = function04;
        this.onOpenSettingsScreen = function05;
        this.onShare = function06;
        this.onCopy = function07;
        this.onDelete = function08;
        this.onRename = function112;
        this.onMuteItem = function09;
        this.onUnmuteItem = function010;
        this.onArchive = function011;
        this.onRestore = function113;
        this.onPin = function114;
        this.onUnpin = function012;
        this.content = function2;
        this.onRefresh = function013;
        this.onScroll = function115;
        this.onExpand = function014;
        this.onCollapse = function015;
        this.onSelectAll = composableLambda3;
        this.onStart = function016;
        this.onStop = function017;
        this.onSkipItem = function018;
        this.onNext = function116;
        this.onPrevious = function019;
        this.onPlay = function020;
        this.onPauseItem = function021;
        this.onSeek = function022;
        this.onTitleClick = function023;
        this.onFooterClick = function024;
        // The last two ints become the flag words used by invoke.
        this.topInset = i2;
        this.bottomInset = i3;
    }

    /**
     * obj must be a Composer, or the cast throws ClassCastException; obj2 is ignored.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The first flag word always comes from the constant 1, while the second and third come
        // from the captured ints, so two instances with equal fields produce identical calls.
        AdFormat.MainScreen(this.state, this.muteRuleRequest, this.onChange, this.onSelect, this.onClick, this.onLongClick, this.onDismiss, this.onConfirm, this.onMove, this.onToggle, this.onAdd, this.onRemove, this.onEdit, this.onSearch, this.onFilter, this.onSort, this.onOpenDetail, this.onOpenSettingsScreen, this.onShare, this.onCopy, this.onDelete, this.onRename, this.onMuteItem, this.onUnmuteItem, this.onArchive, this.onRestore, this.onPin, this.onUnpin, this.content, this.onRefresh, this.onScroll, this.onExpand, this.onCollapse, this.onSelectAll, this.onStart, this.onStop, this.onSkipItem, this.onNext, this.onPrevious, this.onPlay, this.onPauseItem, this.onSeek, this.onTitleClick, this.onFooterClick, composer, ComposeFunctions.updateChangedFlags(1), ComposeFunctions.updateChangedFlags(this.topInset), ComposeFunctions.updateChangedFlags(this.bottomInset));
        return UnitValue.INSTANCE;
    }
}
