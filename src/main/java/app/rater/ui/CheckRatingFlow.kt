/*
 * Decides once whether to open the rating intro dialog. It copies the configured delays into
 * appRater and stores a provided first-use time as the install date. It then reads the saved
 * choice from storage.prefs and applies one timing rule for none and another for later. A true
 * result sets dialogStep to Intro and tracks DialogShown, while a false one leaves dialogStep
 * unchanged. hasChecked belongs to the caller, so the guard holds only while the same MutableState
 * is passed in.
 */
package app.rater.ui

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
internal fun CheckRatingFlow(
    appInfo: AppRaterUiConfig,
    storeName: String,
    appRater: AppRater,
    analytics: AppRaterAnalytics,
    hasChecked: MutableState<Boolean>,
    dialogStep: MutableState<DialogStep?>,
) {
    LaunchedEffect(appInfo, storeName) {
        val appName = appInfo.appName
        // The check runs only once per host.
        if (!hasChecked.value) {
            // Set before any work, so a relaunch caused by a new appInfo or storeName finds true
            // and skips the whole check.
            hasChecked.value = true
            logDebug("DialogHost check start appName=$appName storeName=$storeName")
            val firstTimeAskingDelay = appInfo.firstTimeAskingDelay
            val retryDelay = appInfo.retryDelay
            val firstTimeUsing = appInfo.firstTimeUsing
            val storage = appRater.storage
            val firstTimeUsingText = if (firstTimeUsing != null) {
                // Date takes epoch milliseconds, and this text is used only in the log line below.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z", Locale.US).format(Date(firstTimeUsing))
            } else {
                "not-provided"
            }
            logDebug("config firstTimeAskingDelay=$firstTimeAskingDelay retryDelay=$retryDelay firstTimeUsing=$firstTimeUsingText")
            // These are copied in before deciding because the decision below reads the delays back
            // from appRater.
            appRater.firstTimeAskingDelay = firstTimeAskingDelay
            appRater.retryDelay = retryDelay
            if (firstTimeUsing != null) {
                // Written before the reads below, which look up the same _installDate key, so the
                // first-time delay is measured from the provided first-use time.
                storage.saveLong(firstTimeUsing, "_installDate")
                logDebug("config stored installDate=${formatTimestamp(firstTimeUsing)}")
            }

            val sharedPreferences = storage.prefs
            // A missing key gives "none" and a null string is mapped too. valueOf throws for any
            // name not in UserChoice, for example "Later" with the wrong case, and runCatching
            // turns that into none.
            val storedChoice = sharedPreferences.getString("_userChoice", "none") ?: "none"
            val userChoice = runCatching { UserChoice.valueOf(storedChoice) }.getOrDefault(UserChoice.none)
            val readMessage = "readUserChoice stored=$storedChoice choice=$userChoice"
            // Falls back to stdout where android.util.Log is unavailable.
            if (runCatching { Log.d("AppRater", readMessage) }.exceptionOrNull() != null) {
                println("AppRater: $readMessage")
            }

            // These four reads feed only the log message, and each branch below reads again what
            // it needs.
            val installDate = sharedPreferences.getLong("_installDate", 0L)
            val lastAskingTime = sharedPreferences.getLong("_lastAskingTime", 0L)
            val askingCounter = sharedPreferences.getInt("_askingCounter", 1)
            val storedChoiceText = sharedPreferences.getString("_userChoice", "none") ?: "none"
            val beforeDecisionMessage = "checkForRating.beforeDecision userChoice=$storedChoiceText" +
                " installDate=${AppRater.formatTimestamp(installDate)}" +
                " lastAskingTime=${AppRater.formatTimestamp(lastAskingTime)}" +
                " askingCounter=$askingCounter" +
                " firstTimeAskingDelay=${appRater.firstTimeAskingDelay}" +
                " retryDelay=${appRater.retryDelay}"
            if (runCatching { Log.d("AppRater", beforeDecisionMessage) }.exceptionOrNull() != null) {
                println("AppRater: $beforeDecisionMessage")
            }

            // Only none and later can prompt. The other choices never ask again.
            val shouldAsk = when (userChoice) {
                UserChoice.none -> {
                    val now = System.currentTimeMillis()
                    val storedInstallDate = sharedPreferences.getLong("_installDate", 0L)
                    // 0 means no install date has been stored yet.
                    val knownInstallDate = if (storedInstallDate == 0L) null else storedInstallDate
                    // With no stored date, now is saved and used, so elapsed is 0 and this first
                    // check asks only when the delay is 0 or less. For example, a delay of 3 days
                    // (259200000 ms) with an install two days ago gives elapsed 172800000, so
                    // there is no prompt.
                    val installDateMillis = if (knownInstallDate != null) {
                        knownInstallDate
                    } else {
                        storage.saveLong(now, "_installDate")
                        now
                    }
                    val delay = appRater.firstTimeAskingDelay.inWholeMilliseconds
                    val elapsed = now - installDateMillis
                    val result = elapsed >= delay
                    logDebug(
                        "shouldAskForFirstTime now=${formatTimestamp(now)} installDate=${formatTimestamp(installDateMillis)}" +
                            " elapsed=${formatDuration(elapsed)} delay=$delay ms shouldAsk=$result"
                    )
                    result
                }

                UserChoice.later -> {
                    val now = System.currentTimeMillis()
                    // The default of now makes elapsed 0 when nothing is stored. For example,
                    // retryDelay 1 day and counter 3 give a delay of 259200000 ms, so a user asked
                    // 2 days ago is not asked yet.
                    val lastAsked = sharedPreferences.getLong("_lastAskingTime", now)
                    val counter = sharedPreferences.getInt("_askingCounter", 1)
                    // The retry delay grows with each time the user was asked.
                    val delay = appRater.retryDelay.inWholeMilliseconds * counter
                    val result = now >= lastAsked + delay
                    logDebug(
                        "shouldAskAfterPostpone now=${formatTimestamp(now)} lastAskingTime=${formatTimestamp(lastAsked)}" +
                            " elapsed=${formatDuration(now - lastAsked)} askingCounter=$counter" +
                            " delay=${formatDuration(delay)} shouldAsk=$result"
                    )
                    result
                }

                else -> false
            }

            val resultMessage = "checkForRating userChoice=$userChoice shouldAsk=$shouldAsk"
            if (runCatching { Log.d("AppRater", resultMessage) }.exceptionOrNull() != null) {
                println("AppRater: $resultMessage")
            }
            logDebug("DialogHost check result shouldAsk=$shouldAsk appName=$appName")
            if (shouldAsk) {
                dialogStep.value = DialogStep.Intro
                analytics.trackEvent(AppRaterEvent.DialogShown)
                logDebug("DialogHost show intro dialog appName=$appName")
            }
        }
    }
}
