/*
 * An immutable snapshot of what the settings screen shows: which dialogs are open, display labels,
 * numeric choices such as volume, theme colour and photo index, and system flags read by other
 * classes here, such as BatteryNotificationAction. equals, hashCode and toString cover all 26
 * fields, so two snapshots built from the same values compare equal. Changing any setting means
 * building a new instance through the 26-argument constructor.
 */
package app.settings2;

import java.util.Arrays;
import text.StringUiText;
import text.UiText;

public final class SettingsUiState {
    public final boolean canScheduleExactAlarms;
    /**
     * Read by BatteryNotificationAction. When this is false on API 33 or later, the notification
     * permission is requested instead of opening settings.
     */
    public final boolean canShowNotifications;
    public final boolean debugBypassPremium;
    /**
     * Read by BatteryNotificationAction to choose between requesting the exemption and opening the
     * general battery optimization list.
     */
    public final boolean isIgnoringBatteryOptimizations;
    /**
     * The only label typed as StringUiText. The other two labels accept any UiText.
     */
    public final StringUiText languageLabel;
    public final int nightMode;
    public final UiText nightModeLabel;
    /**
     * Passed to BackgroundImage by SettingsHeaderContent in its mode 0.
     */
    public final int photoIndex;
    public final boolean shakeToPlayBell;
    public final boolean showCustomThemeColorDialog;
    public final boolean showDeviceSpecificPowerManagement;
    public final boolean showLanguageDialog;
    public final boolean showNextBellTime;
    public final boolean showNightModeDialog;
    public final boolean showPhotoDialog;
    public final boolean showPrivacyOptions;
    public final boolean showShakeToPlayBellInfoDialog;
    public final boolean showThemeColorDialog;
    public final boolean showTimeFormatDialog;
    public final boolean showVolumeDialog;
    public final boolean showVolumeInfoDialog;
    /**
     * Passed to ActionButton by SettingsHeaderContent in its non-zero mode.
     */
    public final int themeColor;
    public final int timeFormat;
    public final UiText timeFormatLabel;
    public final boolean useSecondInterval;
    public final int volume;

    /**
     * Parameter order differs from field declaration order. It starts with useSecondInterval and
     * ends with debugBypassPremium, the same order used by equals, hashCode and toString. Callers
     * pass everything by position, and many booleans sit next to each other, so a swapped pair
     * compiles silently and opens the wrong dialog.
     */
    public SettingsUiState(boolean useSecondInterval, int nightMode, StringUiText languageLabel, UiText nightModeLabel, int themeColor, int timeFormat, UiText timeFormatLabel, boolean showPrivacyOptions,
                           boolean showLanguageDialog, boolean showNightModeDialog, boolean showThemeColorDialog, boolean showCustomThemeColorDialog, boolean showTimeFormatDialog, boolean shakeToPlayBell,
                           boolean showShakeToPlayBellInfoDialog, int photoIndex, boolean showPhotoDialog, boolean showNextBellTime, int volume, boolean showVolumeDialog, boolean showVolumeInfoDialog,
                           boolean isIgnoringBatteryOptimizations, boolean canScheduleExactAlarms, boolean canShowNotifications, boolean showDeviceSpecificPowerManagement, boolean debugBypassPremium) {
        this.useSecondInterval = useSecondInterval;
        this.nightMode = nightMode;
        this.languageLabel = languageLabel;
        this.nightModeLabel = nightModeLabel;
        this.themeColor = themeColor;
        this.timeFormat = timeFormat;
        this.timeFormatLabel = timeFormatLabel;
        this.showPrivacyOptions = showPrivacyOptions;
        this.showLanguageDialog = showLanguageDialog;
        this.showNightModeDialog = showNightModeDialog;
        this.showThemeColorDialog = showThemeColorDialog;
        this.showCustomThemeColorDialog = showCustomThemeColorDialog;
        this.showTimeFormatDialog = showTimeFormatDialog;
        this.shakeToPlayBell = shakeToPlayBell;
        this.showShakeToPlayBellInfoDialog = showShakeToPlayBellInfoDialog;
        this.photoIndex = photoIndex;
        this.showPhotoDialog = showPhotoDialog;
        this.showNextBellTime = showNextBellTime;
        this.volume = volume;
        this.showVolumeDialog = showVolumeDialog;
        this.showVolumeInfoDialog = showVolumeInfoDialog;
        this.isIgnoringBatteryOptimizations = isIgnoringBatteryOptimizations;
        this.canScheduleExactAlarms = canScheduleExactAlarms;
        this.canShowNotifications = canShowNotifications;
        this.showDeviceSpecificPowerManagement = showDeviceSpecificPowerManagement;
        this.debugBypassPremium = debugBypassPremium;
    }

    public final boolean equals(Object obj) {
        // The same reference is equal at once, with no field checks.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null and any other type.
        if (!(obj instanceof SettingsUiState)) {
            return false;
        }
        SettingsUiState settingsUiState = (SettingsUiState) obj;
        // Primitive fields are compared with ==, and the three label objects with their own
        // equals. && stops at the first field that differs. This instance's languageLabel,
        // nightModeLabel and timeFormatLabel must be non-null, or the call throws
        // NullPointerException.
        return this.useSecondInterval == settingsUiState.useSecondInterval && this.nightMode == settingsUiState.nightMode && this.languageLabel.equals(settingsUiState.languageLabel) && this.nightModeLabel.equals(settingsUiState.nightModeLabel) && this.themeColor == settingsUiState.themeColor && this.timeFormat == settingsUiState.timeFormat && this.timeFormatLabel.equals(settingsUiState.timeFormatLabel) && this.showPrivacyOptions == settingsUiState.showPrivacyOptions && this.showLanguageDialog == settingsUiState.showLanguageDialog && this.showNightModeDialog == settingsUiState.showNightModeDialog && this.showThemeColorDialog == settingsUiState.showThemeColorDialog && this.showCustomThemeColorDialog == settingsUiState.showCustomThemeColorDialog && this.showTimeFormatDialog == settingsUiState.showTimeFormatDialog && this.shakeToPlayBell == settingsUiState.shakeToPlayBell && this.showShakeToPlayBellInfoDialog == settingsUiState.showShakeToPlayBellInfoDialog && this.photoIndex == settingsUiState.photoIndex && this.showPhotoDialog == settingsUiState.showPhotoDialog && this.showNextBellTime == settingsUiState.showNextBellTime && this.volume == settingsUiState.volume && this.showVolumeDialog == settingsUiState.showVolumeDialog && this.showVolumeInfoDialog == settingsUiState.showVolumeInfoDialog && this.isIgnoringBatteryOptimizations == settingsUiState.isIgnoringBatteryOptimizations && this.canScheduleExactAlarms == settingsUiState.canScheduleExactAlarms && this.canShowNotifications == settingsUiState.canShowNotifications && this.showDeviceSpecificPowerManagement == settingsUiState.showDeviceSpecificPowerManagement && this.debugBypassPremium == settingsUiState.debugBypassPremium;
    }

    /**
     * Agrees with equals: equal snapshots box the same values, and Arrays.hashCode combines each
     * element's own hashCode, counting a null element as 0. Primitives are autoboxed into a new
     * array on every call, so each call allocates.
     */
    public final int hashCode() {
        // Fields are folded in constructor order with multiplier 31.
        return Arrays.hashCode(new Object[]{this.useSecondInterval, this.nightMode, this.languageLabel, this.nightModeLabel, this.themeColor, this.timeFormat, this.timeFormatLabel, this.showPrivacyOptions, this.showLanguageDialog, this.showNightModeDialog, this.showThemeColorDialog, this.showCustomThemeColorDialog, this.showTimeFormatDialog, this.shakeToPlayBell, this.showShakeToPlayBellInfoDialog, this.photoIndex, this.showPhotoDialog, this.showNextBellTime, this.volume, this.showVolumeDialog, this.showVolumeInfoDialog, this.isIgnoringBatteryOptimizations, this.canScheduleExactAlarms, this.canShowNotifications, this.showDeviceSpecificPowerManagement, this.debugBypassPremium});
    }

    public final String toString() {
        // The output starts with the class name and the first field, for example
        // SettingsUiState(useSecondInterval=true, nightMode=1, and then continues with the
        // remaining fields in constructor order.
        StringBuilder sb = new StringBuilder("SettingsUiState(useSecondInterval=");
        sb.append(this.useSecondInterval);
        sb.append(", nightMode=");
        sb.append(this.nightMode);
        sb.append(", languageLabel=");
        // Labels are written through their own toString, so their format depends on the label
        // type.
        sb.append(this.languageLabel);
        sb.append(", nightModeLabel=");
        sb.append(this.nightModeLabel);
        sb.append(", themeColor=");
        sb.append(this.themeColor);
        sb.append(", timeFormat=");
        sb.append(this.timeFormat);
        sb.append(", timeFormatLabel=");
        sb.append(this.timeFormatLabel);
        sb.append(", showPrivacyOptions=");
        sb.append(this.showPrivacyOptions);
        sb.append(", showLanguageDialog=");
        // Each chained line writes a value, a label, a second value and a trailing label. The
        // trailing label belongs to whatever is appended next, so keep the following append
        // matched to it.
        sb.append(this.showLanguageDialog).append(", showNightModeDialog=").append(this.showNightModeDialog).append(", showThemeColorDialog=");
        sb.append(this.showThemeColorDialog).append(", showCustomThemeColorDialog=").append(this.showCustomThemeColorDialog).append(", showTimeFormatDialog=");
        sb.append(this.showTimeFormatDialog).append(", shakeToPlayBell=").append(this.shakeToPlayBell).append(", showShakeToPlayBellInfoDialog=");
        // The chained style pauses here. The separate appends below still write into the same
        // builder, in constructor order.
        sb.append(this.showShakeToPlayBellInfoDialog);
        sb.append(", photoIndex=");
        sb.append(this.photoIndex);
        sb.append(", showPhotoDialog=");
        // Same chaining as above; this line ends with the volume= label that the next append fills
        // in.
        sb.append(this.showPhotoDialog).append(", showNextBellTime=").append(this.showNextBellTime).append(", volume=");
        sb.append(this.volume);
        sb.append(", showVolumeDialog=");
        sb.append(this.showVolumeDialog);
        sb.append(", showVolumeInfoDialog=");
        // This chained line ends with the canScheduleExactAlarms= label, whose value begins the
        // next line.
        sb.append(this.showVolumeInfoDialog).append(", isIgnoringBatteryOptimizations=").append(this.isIgnoringBatteryOptimizations).append(", canScheduleExactAlarms=");
        sb.append(this.canScheduleExactAlarms).append(", canShowNotifications=").append(this.canShowNotifications).append(", showDeviceSpecificPowerManagement=");
        sb.append(this.showDeviceSpecificPowerManagement);
        sb.append(", showDebugBypassPremium=");
        sb.append(false);
        sb.append(", debugBypassPremium=");
        sb.append(this.debugBypassPremium);
        // The closing parenthesis ends the dump, for example ..., debugBypassPremium=false).
        sb.append(")");
        return sb.toString();
    }
}
