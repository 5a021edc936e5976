/*
 * Function object with three captures, whose kind selects one of twelve actions and whose captures
 * and argument are cast on each call. Kinds 0, 2, 3, 6 and 8, and the final branch, register or
 * store something and return an object built from what was registered. Kind 5 returns a modified
 * copy of the settings, kind 10 returns a possibly replaced state, and kinds 1, 4, 7 and 9 return
 * Unit.
 */
package app.ads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.actions.SlotAction
import app.ads.SlotDisposable
import app.ads.InlineAdSlotId
import app.ads.InlineSurfaceConfig
import app.ads.AdController
import app.bell2.BellViewModel
import app.bell2.PlaybackStateCallback
import schedule.AppSettings
import app.bells.Bell
import app.callback.ActionWrapper
import app.chime.settings.DiagnosticsViewModel
import app.analytics.CrossSellActionEvent
import app.consent.ConsentSdkWrapper
import app.consentflow.ConsentCheckpoint
import app.consentform.ConsentFormError
import app.sound.SoundPlayer
import app.updater.AppUpdater
import app.updater.InstallStateListener
import app.lifecycle.observers.LifecycleDispatcher
import app.lifecycle.observers.LifecycleObserverAdapter
import com.google.android.gms.internal.consent_sdk.zzj

internal class CapturedEffectCallback(
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run {
            val controller = captured1 as AdController
            val slotId = captured2 as InlineAdSlotId
            val config = captured3 as InlineSurfaceConfig
            // The surface is attached before the SlotDisposable is built, and that object carries
            // the same controller and slot id.
            controller.attachInlineSurface(slotId, config)
            SlotDisposable(0, controller, slotId)
        }
        1 -> run {
            val done = captured1 as ActionWrapper
            val consentSdkWrapper = captured2 as ConsentSdkWrapper
            val activity = captured3 as zzj?
            val result = p1 as ConsentFormError?
            if (result != null) {
                done(Result.success(consentSdkWrapper.outcomeForError(activity!!, result.message)))
            } else {
                done(Result.success(consentSdkWrapper.outcomeForCheckpoint(activity!!, ConsentCheckpoint.AFTER_FORM)))
            }
            Unit
        }
        2 -> run {
            val appUpdater = captured1 as AppUpdater
            val listenerState = captured2 as Y.d0_2
            val queryState = captured3 as Y.d0_2
            val listener = SlotAction(7, listenerState, queryState)
            val installStateUpdatedListener = InstallStateListener(appUpdater, listener)
            // Registers the listener with the update manager's listener registry.
            val installManager = appUpdater.updateManager
            // The update manager's lock is taken before the registry's. Both are held while the
            // listener joins registry.d, with the a.c and a() calls placed around the add.
            synchronized(installManager) {
                val registry = installManager.b
                synchronized(registry) {
                    registry.a.c("registerListener")
                    registry.d.add(installStateUpdatedListener)
                    registry.a()
                }
            }
            B.L0(6, appUpdater, installStateUpdatedListener)
        }
        3 -> run {
            val lifecycleOwner = captured1 as LifecycleOwner
            val resumedState = captured2 as Y.d0_2
            val pausedState = captured3 as Y.d0_2
            // The adapter receives both state holders, and the owner and observer then go into the
            // returned value.
            val observer = LifecycleObserverAdapter(1, resumedState, pausedState)
            lifecycleOwner.lifecycle.addObserver(observer)
            B.L0(7, lifecycleOwner, observer)
        }
        4 -> run {
            val soundPlayer = captured1 as SoundPlayer
            val isPlaying = captured2 as Y.d0_2
            val playingSound = captured3 as Y.d0_2
            val play = p1 as Bell
            val soundId = play.id
            // playingSound holds the id only when the bell plays a sound and is null otherwise;
            // that holder also goes to the playback callback. Silent bells vibrate with the id
            // instead.
            isPlaying.value = false
            playingSound.value = if (play.playsSound) soundId else null
            if (play.playsSound) {
                soundPlayer.play(play.id, null, false, PlaybackStateCallback(playingSound, 0))
            } else {
                soundPlayer.vibrate(soundId)
            }
            Unit
        }
        5 -> run {
            val bellViewModel = captured1 as BellViewModel
            val uri = captured2 as String
            val sound = captured3 as String
            val settings = p1 as AppSettings
            // A targetBellId of 1 writes the custom sound fields and 2 writes the mini-med start
            // fields. Any other value, 0 included, writes the mini-med end fields, and copy leaves
            // every other setting as it was.
            when (bellViewModel.targetBellId) {
                1 -> settings.copy(customSoundUri = uri, customSoundName = sound)
                2 -> settings.copy(
                    miniMedStartCustomSoundUri = uri,
                    miniMedStartCustomSoundName = sound,
                )
                else -> settings.copy(
                    miniMedEndCustomSoundUri = uri,
                    miniMedEndCustomSoundName = sound,
                )
            }
        }
        6 -> run {
            val builder = captured1 as h0.d_2
            val key = captured2
            val value = captured3 as h0.i_2
            val registry = builder.b
            // A key already present in registry fails with IllegalArgumentException before
            // anything changes. Otherwise the key is removed from builder.a and then stored with
            // its value.
            if (registry.b(key)) {
                throw IllegalArgumentException("Key $key was used multiple times ")
            }
            builder.a.remove(key)
            registry.m(key, value)
            h0.c_2(builder, key, value, 0)
        }
        7 -> run {
            val viewModel = captured1 as DiagnosticsViewModel
            @Suppress("UNCHECKED_CAST")
            val onDismissRequest = captured2 as () -> Unit
            val context = captured3 as Context
            val campaign = p1 as String
            // The event's action is the string passed in, and the dialog is dismissed before any
            // store link is tried.
            viewModel.analyticsTracker.onEvent(
                CrossSellActionEvent(
                    sourceScreen = "main",
                    sourceComponent = "interval_dialog_promo",
                    promoId = "voice_reminder",
                    action = campaign,
                ),
            )
            onDismissRequest()
            val marketUri = Uri.parse(
                "market://details?id=com.example.voicereminder&hl=en" +
                        "&utm_source=bell_free_app&utm_medium=interval_dialog" +
                        "&utm_campaign=cross_promotion",
            )
            val webUri = Uri.parse(
                "https://play.google.com/store/apps/details?id=com.example.voicereminder" +
                        "&hl=en&utm_source=bell_free_app&utm_medium=interval_dialog" +
                        "&utm_campaign=cross_promotion",
            )
            // The market link is tried first. Only ActivityNotFoundException leads to the web
            // link, and a failure there is logged rather than thrown. Any other exception from the
            // first start propagates.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, marketUri))
            } catch (notFound: ActivityNotFoundException) {
                runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, webUri))
                }.onFailure { error ->
                    Log.e("MindfulnessBell", "Cannot open Play Store link: ${error.message}")
                }
            }
            Unit
        }
        8 -> run {
            val lifecycleOwner = captured1 as LifecycleOwner
            val minimumState = captured2 as i2.e_2
            @Suppress("UNCHECKED_CAST")
            val action = captured3 as (Any?) -> Any?
            val controller = kotlin.jvm.internal.z_2()
            // The controller created here is shared by the dispatcher and the returned value, and
            // the observer is added before returning.
            val observer = LifecycleDispatcher(minimumState, controller, action, 1)
            lifecycleOwner.lifecycle.addObserver(observer)
            h0.c_2(lifecycleOwner, observer, controller, 1)
        }
        9 -> run {
            @Suppress("UNCHECKED_CAST")
            val done = captured1 as () -> Unit
            @Suppress("UNCHECKED_CAST")
            val openAi = captured2 as () -> Unit
            @Suppress("UNCHECKED_CAST")
            val openManual = captured3 as () -> Unit
            // A value of 0 runs done and 1 runs openAi. Every other value, negatives included,
            // runs openManual.
            when (p1 as Int) {
                0 -> done()
                1 -> openAi()
                else -> openManual()
            }
            Unit
        }
        10 -> run {
            val error = captured1 as w0.b_2?
            val loading = captured2 as w0.b_2?
            val empty = captured3 as w0.b_2?
            var state = p1 as r3.i_2?
            if (state is r3.g_2 && error != null) state = r3.g_2(error)
            if (state is r3.f_2) {
                if (state.b.c is B3.l_2) {
                    if (loading != null) state = r3.f_2(loading, state.b)
                } else if (empty != null) {
                    state = r3.f_2(empty, state.b)
                }
            }
            state
        }
        else -> run {
            val logs = captured1 as i0.p_2
            val log = captured2 as r2.j
            val control = captured3 as s2.p_2
            // The entry is added to logs before the returned value is built from the control, the
            // entry and the list.
            logs.add(log)
            h0.c_2(control, log, logs, 2)
        }
    }
}
