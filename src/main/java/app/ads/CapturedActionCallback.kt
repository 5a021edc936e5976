/*
 * Single-argument function object whose behaviour is picked by kind. On every call the captures
 * and the argument are cast, so a wrong type fails with ClassCastException only when the object is
 * invoked. Kind 0 binds a native ad into a measuring layout, and kind 1 keeps per-day string sets
 * in the passed object. Kind 2 launches bell scheduling, kind 3 handles a picked time, and any
 * other kind hands a back stack entry to options. Kind 1 returns null; all the others return Unit.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.ads.ViewActionCallback
import app.bell2.BellViewModel
import app.bell2.SettingsAction
import app.bell2.ScheduleBellCoroutine
import app.bells.Bell
import app.period.formatTime24
import app.ads.InlineAdSlotId
import app.ads.InlineBindingKey
import app.ads.AdController
import java.time.LocalTime
import app.ads.ScreenModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class CapturedActionCallback(
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val key = captured1 as InlineBindingKey
                val controller = captured2 as AdController
                val slotId = captured3 as InlineAdSlotId
                val holder = captured4 as Y.c0_2
                val measureReportingLayout = p1 as MeasureReportingLayout
                // The listener is replaced on every call, even when nothing is rebound, so height
                // reports always go to the current holder.
                measureReportingLayout.heightListener = ViewActionCallback(holder, 1)
                // The tag holds the last bound key. The same key is not bound again, while a
                // different or missing key is bound and then stored as the new tag.
                if ((measureReportingLayout.tag as? InlineBindingKey) != key) {
                    controller.bindNativeAd(slotId, measureReportingLayout)
                    measureReportingLayout.setTag(key)
                }
                return Unit
            }
            1 -> {
                val counter = captured1 as c6.h_2
                val today = captured2 as String
                val old = captured3 as String
                val sessionTimeKey = captured4 as Y1.e_2
                val liveData = p1 as Y1.b_2
                // This same-day path is taken when u5.b_2.n for c6.h_2.d returns today. Only a
                // non-null counter.c result whose a differs from old triggers the locked update.
                if ((u5.b_2.n(liveData, c6.h_2.d, "") as String) == today) {
                    val oldPattern = counter.c(liveData, today)
                    if (oldPattern != null && oldPattern.a != old) {
                        synchronized(counter) {
                            counter.d(liveData, today)
                            @Suppress("UNCHECKED_CAST")
                            val newSessionTimes = HashSet(u5.b_2.n(liveData, sessionTimeKey, HashSet<String>()) as Collection<String>)
                            newSessionTimes.add(today)
                            liveData.e(sessionTimeKey, newSessionTimes)
                        }
                    }
                } else {
                    // On this new-day path, one entry is evicted first only when the index plus
                    // one equals 30. Example: a stored 29 gives 30, the smallest string is
                    // removed, the index drops to 28, and the final write stores 29, so the index
                    // stays at 29.
                    var index = u5.b_2.n(liveData, c6.h_2.c, 0L) as Long
                    if (index + 1 == 30L) {
                        synchronized(counter) {
                            // The index is read again under the lock, so the decrement uses the
                            // value that is current while the lock is held.
                            val storedIndex = u5.b_2.n(liveData, c6.h_2.c, 0L) as Long
                            // Find the earliest stored date and the key whose set holds it, then drop that date.
                            var oldestDay = ""
                            var oldestSet: Set<String> = HashSet()
                            var oldestDate: String? = null
                            for ((sessionDate, sessionTimesSet) in liveData.a().entries) {
                                if (sessionTimesSet is Set<*>) {
                                    @Suppress("UNCHECKED_CAST")
                                    val sessionTimesSet = sessionTimesSet as Set<String>
                                    for (dateStr in sessionTimesSet) {
                                        // This is a plain String comparison, so oldest means
                                        // lexicographically smallest. For example, across the sets
                                        // {"b","c"} and {"a"}, "a" wins, and its set and key are
                                        // kept.
                                        if (oldestDate == null || oldestDate > dateStr) {
                                            oldestDay = (sessionDate as Y1.e_2).a
                                            oldestDate = dateStr
                                            oldestSet = sessionTimesSet
                                        }
                                    }
                                }
                            }
                            // Copying first leaves the set that was read untouched, and the
                            // trimmed copy is written under the key built from oldestDay.
                            val newSessionTimes = HashSet<String?>(oldestSet)
                            newSessionTimes.remove(oldestDate)
                            liveData.e(J3.a_2.X(oldestDay), newSessionTimes)
                            index = storedIndex - 1
                            liveData.d(c6.h_2.c, index)
                        }
                    }
                    @Suppress("UNCHECKED_CAST")
                    val sessionTimes = HashSet(u5.b_2.n(liveData, sessionTimeKey, HashSet<String>()) as Collection<String>)
                    sessionTimes.add(today)
                    liveData.e(sessionTimeKey, sessionTimes)
                    // today is passed to d with c6.h_2.d, so a later call with the same today
                    // takes the same-day path.
                    liveData.d(c6.h_2.c, index + 1)
                    liveData.d(c6.h_2.d, today)
                }
                return null
            }

            2 -> {
                val app = captured1 as Activity
                val state = captured2 as ScreenModel
                val bellVM = captured3 as BellViewModel
                @Suppress("UNCHECKED_CAST")
                val permissionCallback = captured4 as () -> Unit
                val play = p1 as Bell
                val sound = play.id
                // Only the bell id is passed on. Because the coroutine runs in viewModelScope, it
                // is cancelled when the ViewModel is cleared.
                val callback = SettingsAction(app, state, permissionCallback, bellVM, 0)
                bellVM.viewModelScope.launch(
                    block = ScheduleBellCoroutine(bellVM, callback, sound, null),
                )
            }

            3 -> {
                val startTime = captured1 as LocalTime?
                @Suppress("UNCHECKED_CAST")
                val onShowDialog = captured2 as (String, String) -> Unit
                val isSettingStart = captured3 as Y.d0_2
                val startTimeHolder = captured4 as Y.d0_2
                val selectedTime = p1 as LocalTime
                // If the flag is set, the pick becomes the start time and the flag is cleared.
                // Otherwise, when a start time was captured, the dialog gets both times formatted
                // by formatTime24. If neither holds, nothing happens.
                if (isSettingStart.value as Boolean) {
                    startTimeHolder.value = selectedTime
                    isSettingStart.value = false
                } else if (startTime != null) {
                    onShowDialog(
                        formatTime24(startTime),
                        formatTime24(selectedTime),
                    )
                }
                return Unit
            }

            else -> {
                val resolved = captured1 as Ref.BooleanRef
                val options = captured2 as u2.f_2
                val startDestinationRoute = captured3 as r2.u_2
                val navOptions = captured4 as Bundle?
                val backStackEntry = p1 as r2.j
                // The flag is set before options.a is called, so it stays true even if that call
                // throws.
                resolved.element = true
                options.a(startDestinationRoute, navOptions, backStackEntry, emptyList())
            }
        }
        return Unit
    }
}
