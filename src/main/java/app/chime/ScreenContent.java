package app.chime;

import app.bell3.MainUiState;
import app.bell3.MuteRuleFocusRequest;

public final class ScreenContent implements n7.e_2 {
    public final MainUiState $clickResource;
    public final MuteRuleFocusRequest $displayUseAnd;
    public final n7.c_2 $changeManualPosition;
    public final n7.c_2 $onEnableSoundPlayback;
    public final n7.c_2 $onEnableSoundPlayback2;
    public final n7.c_2 $onEnableSoundPlayback3;
    public final n7.c_2 $onEnableSoundPlayback4;
    public final n7.c_2 $onEnableSoundPlayback5;
    public final n7.c_2 $onEnableSoundPlayback6;
    public final n7.c_2 $onEnableSoundPlayback7;
    public final n7.c_2 $onEnableSoundPlayback8;
    public final k0.t_2 $changeSoundSettings;

    /**
     * The nine callbacks are forwarded in parameter order, so $changeManualPosition fills the
     * first callback slot of ScreenContent and $onEnableSoundPlayback8 fills the last. The field
     * names say nothing about what each slot does there. Changing this parameter list means
     * changing the call in invoke() to match.
     */
    public ScreenContent(MainUiState mainUiState, MuteRuleFocusRequest muteRuleFocusRequest, n7.c_2 function1, n7.c_2 function12, n7.c_2 function13, n7.c_2 function14, n7.c_2 function15, n7.c_2 function16, n7.c_2 function17, n7.c_2 function18, n7.c_2 function19, k0.t_2 listItemState, int i) {
        this.$clickResource = mainUiState;
        this.$displayUseAnd = muteRuleFocusRequest;
        this.$changeManualPosition = function1;
        this.$onEnableSoundPlayback = function12;
        this.$onEnableSoundPlayback2 = function13;
        this.$onEnableSoundPlayback3 = function14;
        this.$onEnableSoundPlayback4 = function15;
        this.$onEnableSoundPlayback5 = function16;
        this.$onEnableSoundPlayback6 = function17;
        this.$onEnableSoundPlayback7 = function18;
        this.$onEnableSoundPlayback8 = function19;
        this.$changeSoundSettings = listItemState;
    }

    @Override // n7.e_2
    public final Object invoke(Object obj, Object obj2) {
        Y.m_2 composer = (Y.m_2) obj;
        int updateChangedFlags = Y.z_2.G(1);
        ChimeComponents.ScreenContent(this.$clickResource, this.$displayUseAnd, this.$changeManualPosition, this.$onEnableSoundPlayback, this.$onEnableSoundPlayback2, this.$onEnableSoundPlayback3, this.$onEnableSoundPlayback4, this.$onEnableSoundPlayback5, this.$onEnableSoundPlayback6, this.$onEnableSoundPlayback7, this.$onEnableSoundPlayback8, this.$changeSoundSettings, composer, updateChangedFlags);
        return a7.B_2.a;
    }
}
