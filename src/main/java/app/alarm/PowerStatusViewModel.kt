/*
 * Backs the settings screen by merging five sources into one SettingsUiState flow: the stored app
 * settings, the current locale, the consent SDK's privacy-options status, nine dialog-visibility
 * flags and the alarm-related permissions. Each setter first closes its dialog, then sends a
 * copy-based change through the refresh coordinator inside viewModelScope. Language and night mode
 * are also applied to AppCompatDelegate at once. Permissions and privacy status are read at
 * construction and read again when refreshPermissions is called, so the screen should call it
 * after the user returns from a system settings page.
 */
package app.alarm

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdHost
import app.settings2.SettingsUiState
import text.ResourceUiText
import text.StringUiText
import app.power.getBatteryOptimizationTip
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import bell2.AppRepositoryOwner
import bell2.BellRefreshCoordinator
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import prefs.PreferenceHelper
import net.zalrenor.chuongchanhniem.R
import premium.AdFreeManager
import schedule.AppSettings

/** The permissions and exemptions the reliability rows of the settings screen show. */
data class AlarmPermissions(
    val isIgnoringBatteryOptimizations: Boolean,
    val canScheduleExactAlarms: Boolean,
    val areNotificationsEnabled: Boolean,
)

class PowerStatusViewModel(
    val context: Context,
    val preferences: PreferenceHelper,
    appRepositoryOwner: AppRepositoryOwner,
    val refreshCoordinator: BellRefreshCoordinator,
    adSystem: AdHost,
    val subscriptionManager: AdFreeManager
) : ViewModel() {
    /**
     * Kept apart from the stored settings so that buildState's display names follow the language
     * chosen in setLanguage straight away, without waiting for the settings flow to emit; it
     * starts as the process default locale.
     */
    val locale = MutableStateFlow(Locale.getDefault())

    /** The settings screen's nine dialogs, in SettingsUiState's order. */
    val showLanguageDialog = MutableStateFlow(false)
    val showNightModeDialog = MutableStateFlow(false)
    val showThemeColorDialog = MutableStateFlow(false)
    val showCustomThemeColorDialog = MutableStateFlow(false)
    val showTimeFormatDialog = MutableStateFlow(false)
    val showShakeToPlayBellInfoDialog = MutableStateFlow(false)
    val showPhotoDialog = MutableStateFlow(false)
    val showVolumeDialog = MutableStateFlow(false)
    val showVolumeInfoDialog = MutableStateFlow(false)

    /**
     * These initialisers run before the init block below, which reads their current values to
     * build the initial state; moving init above them would read fields not yet set.
     */
    val alarmPermissions = MutableStateFlow(checkAlarmPermissions())
    val privacyOptionsRequired = MutableStateFlow(checkPrivacyOptionsRequired())

    /**
     * Assigned once in init and never replaced.
     */
    val uiState: StateFlow<SettingsUiState>

    init {
        val settings = appRepositoryOwner.appRepository.settingsFlow
        // With nine flows, combine uses its vararg overload, which hands the lambda an array;
        // toList keeps positions 0 to 8 in the order listed here, and buildState reads the flags
        // by those indices.
        val dialogs = combine(
            showLanguageDialog, showNightModeDialog, showThemeColorDialog, showCustomThemeColorDialog,
            showTimeFormatDialog, showShakeToPlayBellInfoDialog, showPhotoDialog, showVolumeDialog,
            showVolumeInfoDialog,
        ) { it.toList() }

        // A change in any of the five sources rebuilds the whole state. Upstream is collected only
        // while the screen collects, and collection stops 2 ms after the last collector leaves.
        // The initial value is built synchronously from current values, with every dialog closed.
        uiState = combine(settings, locale, privacyOptionsRequired, dialogs, alarmPermissions) { current, loc, privacy, dialogFlags, perms ->
            buildState(current, loc, privacy, dialogFlags, perms)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(2),
            buildState(settings.value, locale.value, privacyOptionsRequired.value, List(9) { false }, alarmPermissions.value),
        )
    }

    /**
     * Flag indices map as follows: 0 language, 1 night mode, 2 theme colour, 3 custom theme
     * colour, 4 time format, 5 shake info, 6 photo, 7 volume, 8 volume info. The language label is
     * the tag's display name in the current locale, with its first letter titlecased; for example,
     * "vi" read in an English locale gives "Vietnamese".
     */
    private fun buildState(
        settings: AppSettings,
        locale: Locale,
        privacyOptionsRequired: Boolean,
        dialogFlags: List<Boolean>,
        perms: AlarmPermissions,
    ) = SettingsUiState(
        settings.useSecondInterval, settings.nightMode,
        StringUiText(Locale.forLanguageTag(settings.languageCode).getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }),
        ResourceUiText(
            when (settings.nightMode) {
                // Only 0 and 1 get their own labels; every other value shows the system label,
                // which matches the mapping in setNightMode.
                0 -> R.string.dark_mode_light
                1 -> R.string.dark_mode_dark
                else -> R.string.dark_mode_system
            },
        ),
        settings.themeColor, settings.timeFormat,
        ResourceUiText(if (settings.timeFormat == 24) R.string.t24h else R.string.t12h),
        privacyOptionsRequired,
        dialogFlags[0], dialogFlags[1], dialogFlags[2], dialogFlags[3], dialogFlags[4], settings.shakeToPlayBell,
        dialogFlags[5], settings.photoIndex, dialogFlags[6], settings.showNextBellTime, settings.volume, dialogFlags[7], dialogFlags[8],
        perms.isIgnoringBatteryOptimizations, perms.canScheduleExactAlarms, perms.areNotificationsEnabled,
        // Offered on the makers whose own power management can still stop the bell.
        getBatteryOptimizationTip() != null,
        // The debug premium bypass stays off: no setting may pass the purchase check.
        false,
    )

    /**
     * From API 31 on, exact alarms need a user-granted permission, so the method asks AlarmManager
     * and treats a missing service as not allowed. Below 31, exact alarms count as allowed. The
     * battery exemption is checked for this app's own package name.
     */
    fun checkAlarmPermissions(): AlarmPermissions {
        var canScheduleExact = true
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if (Build.VERSION.SDK_INT >= 31) {
            canScheduleExact = alarmManager != null && alarmManager.canScheduleExactAlarms()
        }

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return AlarmPermissions(
            isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(context.packageName),
            canScheduleExactAlarms = canScheduleExact,
            areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        )
    }

    /** Reads the permissions again, as when the user comes back from a system settings page. */
    fun refreshPermissions() {
        // A StateFlow emits only when the new value differs; AlarmPermissions is a data class, so
        // an unchanged reading triggers no rebuild of uiState.
        alarmPermissions.value = checkAlarmPermissions()
        privacyOptionsRequired.value = checkPrivacyOptionsRequired()
    }

    /** The consent SDK says whether the user must be able to reopen the privacy options. */
    fun checkPrivacyOptionsRequired(): Boolean =
        UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Saves a changed setting through the bell's coordinator, which reschedules when it must.
     * onComplete runs only after applySettingsChange finishes, and never runs if viewModelScope is
     * cancelled first.
     */
    fun updateSettings(onComplete: (() -> Unit)?, action: (AppSettings) -> AppSettings) {
        viewModelScope.launch {
            refreshCoordinator.applySettingsChange(action)
            onComplete?.invoke()
        }
    }

    /**
     * The stored code reaches uiState only after the settings flow emits, but locale changes at
     * once, so the label updates without waiting for the save.
     */
    fun setLanguage(code: String) {
        showLanguageDialog.value = false
        updateSettings(null) { it.copy(languageCode = code) }
        // The app's locale changes at once; CCNApplication applies the stored one at each start.
        val newLocale = Locale.forLanguageTag(code)
        // Also changes the JVM default, so later Locale.getDefault calls in this process return
        // the new language.
        Locale.setDefault(newLocale)
        locale.value = newLocale
        // Applies the per-app locale through AppCompat, which may recreate running activities.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
    }

    fun setNightMode(mode: Int) {
        showNightModeDialog.value = false
        updateSettings(null) { it.copy(nightMode = mode) }
        // Uses the same 0/1/other mapping as the label in buildState, so the stored value and the
        // applied mode agree.
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            },
        )
    }

    /**
     * Closes both the preset and the custom colour dialogs, since either one can call this.
     */
    fun setThemeColor(color: Int) {
        showThemeColorDialog.value = false
        showCustomThemeColorDialog.value = false
        updateSettings(null) { it.copy(themeColor = color) }
    }

    /** A header image, with the theme colour that goes with it when [themeColor] is given. */
    fun setPhoto(index: Int, themeColor: Int?) {
        showPhotoDialog.value = false
        // A null themeColor keeps the colour found in the settings that the coordinator passes to
        // the lambda.
        updateSettings(null) { it.copy(photoIndex = index, themeColor = themeColor ?: it.themeColor) }
    }

    /**
     * buildState shows 24 as the 24-hour label and any other value as 12-hour.
     */
    fun setTimeFormat(format: Int) {
        showTimeFormatDialog.value = false
        updateSettings(null) { it.copy(timeFormat = format) }
    }

    fun setVolume(volume: Int) {
        showVolumeDialog.value = false
        updateSettings(null) { it.copy(volume = volume) }
    }

    /**
     * Toggles save directly and touch no dialog flag.
     */
    fun setUseSecondInterval(enabled: Boolean) = updateSettings(null) { it.copy(useSecondInterval = enabled) }

    fun setShakeToPlayBell(enabled: Boolean) = updateSettings(null) { it.copy(shakeToPlayBell = enabled) }

    fun setShowNextBellTime(enabled: Boolean) = updateSettings(null) { it.copy(showNextBellTime = enabled) }
}
