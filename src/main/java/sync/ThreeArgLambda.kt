/*
 * Bundles many unrelated three-argument callbacks into one class, with the constructor's kind
 * choosing the branch and the payload carrying the object that branch acts on. Every call casts
 * the payload and the arguments to the types its branch expects, so kind, payload and argument
 * types must be paired correctly or the call fails with a cast exception. The branches release a
 * mutex or semaphore, update an ad state's load info, emit composable content (ad-unavailable
 * card, dialog and back labels, weekday chips, a quick-select row), start a settings range update,
 * or forward a cancellation cause. All branches return Unit except the ad-state branch, which
 * returns the new state.
 */
package sync

import B.v_2
import U.F2_2
import U.G2_2
import U.W_2
import U.Y_2
import U.w2_2
import Y.l_2
import Y.s_2
import Y0.H_2
import ads.AdLoadInfo
import ads.AdNotices
import ads.AdPlacement
import ads.AdState
import ads.NativeAdSlotState
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.Z_2
import dialogs.DialogAction
import java.text.DateFormatSymbols
import k0.q_2
import net.zalrenor.chuongchanhniem.R
import promo.PromoStyle
import r0.t_2
import res.Strings
import schedule.DayToggle
import schedule.QuickSelectOption
import schedule.ScheduleWidgets
import settings.SettingsViewModel
import settings.UpdateRangeTask
import z7.D_2

/**
 * Three-argument callback; [kind] selects which behaviour runs with [payload].
 */
public class ThreeArgLambda(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The continuation argument is dropped; only the mutex is kept, giving the unlock branch.
     */
    public constructor(mutex: OwnedMutex, continuation: OwnerContinuation) : this(mutex, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val mutex = payload as OwnedMutex
                // The owner slot is cleared before unlocking, so the mutex no longer records an
                // owner once it is released.
                OwnedMutex.OWNER.set(mutex, null)
                mutex.unlock(null)
                Unit
            }
            1 -> {
                (payload as CountingSemaphore).release()
                Unit
            }
            2 -> {
                // p1 is the current state and p3 the timestamp; p2 is not used.
                val transform = payload as (Any?, Any?) -> Any?
                val state = p1 as AdState
                val timestamp = p3 as Long
                // Only loadInfo is replaced, with the transform's result for the old info and the
                // timestamp; the other fields come from the existing state.
                state.copy(loadInfo = transform(state.loadInfo, timestamp) as AdLoadInfo)
            }
            3 -> {
                val slotState = payload as NativeAdSlotState
                val scope = p1 as v_2
                val composer = p2 as s_2
                var changed = p3 as Int
                // When neither bit of mask 6 is set, a 4 or a 2 is ORed in depending on
                // composer.f(scope); for example, changed 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                // Example: changed 2 gives 2 and 0x13 equal to 2, so true is passed; changed 18
                // gives 18, so false is passed.
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val title = Strings.stringResource(composer, R.string.ad_helper_native_unavailable_title)
                    val placement = AdPlacement.APP_OPEN
                    // Ordinals 1 to 6 each get a specific reason, while 0 and anything above 6
                    // fall back to the generic unavailable message.
                    val messageRes = when (slotState.status.ordinal) {
                        1 -> R.string.ad_helper_ads_disabled_config
                        2 -> R.string.ad_helper_ads_disabled_premium
                        3 -> R.string.ad_helper_ads_grace_period_active
                        4 -> R.string.ad_helper_ads_first_session_ad_free
                        5 -> R.string.ad_helper_ads_waiting_for_consent
                        6 -> R.string.ad_helper_native_disabled_message
                        else -> R.string.ad_helper_native_unavailable_message
                    }
                    AdNotices.AdUnavailableCard(
                        title,
                        Strings.stringResource(composer, messageRes),
                        scope.b(),
                        composer,
                        0,
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
            4 -> {
                val action = payload as DialogAction
                val composer = p2 as s_2
                val changed = p3 as Int
                // p1 is not read; only the composer and change flags matter for this label.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    w2_2.b(
                        action.label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
            5 -> {
                val style = payload as PromoStyle
                val composer = p2 as s_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The back label is drawn in the promo style's accent colour.
                    w2_2.b(
                        Strings.stringResource(composer, R.string.app_promo_back), null, style.accentColor, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066,
                    )
                } else {
                    composer.Q()
                }
                Unit
            }
            6 -> {
                val viewModel = payload as SettingsViewModel
                val minValue = p1 as String
                val maxValue = p2 as String
                val toggled = p3 as Boolean
                // beginUpdate runs before the update task is handed over, so it takes effect
                // before any of the task's work.
                viewModel.beginUpdate()
                // The minimum and maximum stay strings and are passed on unchanged together with
                // the toggle flag.
                D_2.x(Z_2.h(viewModel), null, null, UpdateRangeTask(viewModel, minValue, maxValue, toggled, null), 3)
                Unit
            }
            7 -> {
                val selectedDays = payload as i0.s_2
                val composer = p2 as s_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    for (index in 0 until 7) {
                        // Calendar weekday index, starting the row on Monday
                        val weekday = when (index) {
                            // DateFormatSymbols.shortWeekdays is indexed by Calendar constants,
                            // where 1 is Sunday and 2 is Monday, so index 0 maps to 2 and index 6
                            // maps to 1, placing Sunday last.
                            1 -> 3
                            2 -> 4
                            3 -> 5
                            4 -> 6
                            5 -> 7
                            6 -> 1
                            else -> 2
                        }
                        // Day names follow the first locale of the current configuration.
                        val dayName = DateFormatSymbols.getInstance(
                            (composer.j(AndroidCompositionLocals_androidKt.b) as Context)
                                .resources.configuration.locales.get(0)
                        ).shortWeekdays[weekday]
                        // Strips abbreviation dots, so a name like "Mon." becomes "Mon".
                        val label = dayName.replace(".", "")
                        // A null entry counts as not selected, the same as false.
                        val selected = selectedDays.get(index) == true
                        val indexChanged = composer.d(index)
                        var onClick = composer.K()
                        // A new DayToggle for this index is created and stored only when
                        // composer.d(index) reports a change or the stored value equals l_2.a;
                        // otherwise the stored one is reused.
                        if (indexChanged || onClick == l_2.a) {
                            onClick = DayToggle(selectedDays, index)
                            composer.h0(onClick)
                        }
                        ScheduleWidgets.DayChip(label, selected, onClick as () -> Unit, null, composer, 0)
                    }
                    // Returning here skips the composer.Q() call below, which only runs when the
                    // check above fails.
                    return Unit
                }
                composer.Q()
                Unit
            }
            8 -> {
                val options = payload as List<*>
                val composer = p2 as s_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val prefix = Strings.stringResource(composer, R.string.batch_action_quick_select_inline_prefix)
                    val prefixColor = (composer.j(Y_2.a) as W_2).s
                    val prefixStyle = (composer.j(G2_2.a) as F2_2).o
                    val fontWeight = H_2.t
                    val modifier = q_2.a
                    w2_2.b(
                        prefix, androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 4.0f, 0.0f, 11),
                        prefixColor, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, prefixStyle,
                        composer, 196656, 0, 65496,
                    )
                    // Each option draws its label with its own onClick handler attached.
                    options.forEachIndexed { index, item ->
                        val option = item as QuickSelectOption
                        val colors = Y_2.a
                        val optionColor = (composer.j(colors) as W_2).q
                        val typography = G2_2.a
                        val optionStyle = (composer.j(typography) as F2_2).o
                        val optionWeight = H_2.t
                        w2_2.b(
                            option.label,
                            androidx.compose.foundation.a_2.f(modifier, false, null, null, option.onClick, 7),
                            optionColor, 0L, optionWeight, null, 0L, null, 0L, 0, false, 0, 0, null, optionStyle,
                            composer, 196608, 0, 65496,
                        )
                        // Separator between options, none after the last one
                        if (index != options.lastIndex) {
                            composer.W(-1638742124)
                            w2_2.b(
                                " \u00b7 ", null, t_2.b(0.5f, (composer.j(colors) as W_2).s), 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, (composer.j(typography) as F2_2).o, composer, 6, 0,
                                65530,
                            )
                        } else {
                            composer.W(-1660821688)
                        }
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                Unit
            }
            else -> {
                (payload as CancellationHandler).invoke(p1 as Throwable)
                Unit
            }
        }
    }
}
