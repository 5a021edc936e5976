package app.chime;

import app.bell3.MainUiState;
import app.bell3.MuteRuleFocusRequest;

public final class SettingsContent implements n7.e_2 {
    public final n7.c_2 $onBack;
    public final n7.a_2 $onBodyColorPick;
    public final n7.a_2 $onLanguagePick;
    public final n7.a_2 $onMuteAppsSelect;
    public final boolean $onMuteSilentModeToggle;
    public final MuteRuleFocusRequest $onMuteTvToggle;
    public final n7.c_2 $onSoundSettingsChange;
    public final n7.c_2 $onSoundSettingsChange2;
    public final n7.c_2 $onSoundSettingsChange3;
    public final n7.c_2 $onSoundSettingsChange4;
    public final n7.c_2 $onSoundSettingsChange5;
    public final n7.c_2 $onSoundSettingsChange6;
    public final n7.c_2 $onSoundSettingsChange7;
    public final MainUiState $settings;
    public final n7.a_2 $setBellRingerMode;
    public final n7.a_2 $setSoundSetting;
    public final n7.a_2 $setThemeIndex;
    public final n7.a_2 $setTimeOfDay;
    public final n7.c_2 $setTimeOfDay2;

    /**
     * The field declaration order differs from the parameter order. The constructor maps each
     * parameter to a field, and invoke() forwards the fields back in parameter order. For example,
     * the eighth parameter z goes to $onMuteSilentModeToggle and is forwarded eighth, while
     * function18 and function19 go to $onBack and $setTimeOfDay2 and are forwarded last before the
     * composer.
     */
    public SettingsContent(MainUiState mainUiState, n7.a_2 function0, n7.a_2 function02, n7.a_2 function03, n7.a_2 function04, n7.a_2 function05, n7.a_2 function06, boolean z, n7.a_2 function07, MuteRuleFocusRequest muteRuleFocusRequest, n7.c_2 function1, n7.c_2 function12, n7.c_2 function13, n7.c_2 function14, n7.c_2 function15, n7.c_2 function16, n7.c_2 function17, n7.c_2 function18, n7.c_2 function19, int i) {
        this.$settings = mainUiState;
        this.$setThemeIndex = function0;
        this.$setSoundSetting = function02;
        this.$setTimeOfDay = function03;
        this.$setBellRingerMode = function04;
        this.$onBodyColorPick = function05;
        this.$onMuteAppsSelect = function06;
        this.$onMuteSilentModeToggle = z;
        this.$onLanguagePick = function07;
        this.$onMuteTvToggle = muteRuleFocusRequest;
        this.$onSoundSettingsChange = function1;
        this.$onSoundSettingsChange2 = function12;
        this.$onSoundSettingsChange3 = function13;
        this.$onSoundSettingsChange4 = function14;
        this.$onSoundSettingsChange5 = function15;
        this.$onSoundSettingsChange6 = function16;
        this.$onSoundSettingsChange7 = function17;
        this.$onBack = function18;
        this.$setTimeOfDay2 = function19;
    }

    @Override // n7.e_2
    public final Object invoke(Object obj, Object obj2) {
        Y.m_2 composer = (Y.m_2) obj;
        int updateChangedFlags = Y.z_2.G(1);
        // Keep this argument list in step with the constructor. Reordering either one alone would
        // send values to different positions of ChimeSettingsContent, and since most slots share a
        // type, the compiler would not catch it.
        ChimeComponents.ChimeSettingsContent(this.$settings, this.$setThemeIndex, this.$setSoundSetting, this.$setTimeOfDay, this.$setBellRingerMode, this.$onBodyColorPick, this.$onMuteAppsSelect, this.$onMuteSilentModeToggle, this.$onLanguagePick, this.$onMuteTvToggle, this.$onSoundSettingsChange, this.$onSoundSettingsChange2, this.$onSoundSettingsChange3, this.$onSoundSettingsChange4, this.$onSoundSettingsChange5, this.$onSoundSettingsChange6, this.$onSoundSettingsChange7, this.$onBack, this.$setTimeOfDay2, composer, updateChangedFlags);
        return a7.B_2.a;
    }
}
