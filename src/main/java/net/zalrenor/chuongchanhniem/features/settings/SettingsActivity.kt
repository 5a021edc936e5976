/*
 * Builds the settings screen: bound views are filled from stored preferences and the sound
 * player's current channel, and most taps go to SettingsClickListener with an integer code (0 to
 * 5) telling which control fired. The volume slider reports to SeekBarListener. A banner ad is
 * shown only when two stored flags allow it, and a consent information update is requested each
 * time the views are set up. onChangeChannel opens a list dialog of sound channels that reports
 * the pick to ChannelSelectedCallback, and onStop halts playback.
 */
package net.zalrenor.chuongchanhniem.features.settings

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.z0_2
import androidx.recyclerview.widget.LinearLayoutManager
import adrequest.AdRequestBuilder
import ads.InitCompleteListener
import adsruntime.AdsRuntime
import adsupport.AdLoadRequest
import adsupport.AdSizeSpec
import base.BaseActivity
import base.SettingsClickListener
import butterknife.BindView
import butterknife.OnClick
import channel.ChannelSelectedCallback
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.common.api.internal.w_2
import com.google.android.gms.internal.consent_sdk.zzc
import com.google.android.gms.internal.consent_sdk.zzl
import consent.ConsentParams
import consent.ConsentParamsBuilder
import dialogs.AppDialog
import dialogscroll.ScrollStateCallback
import java.util.Locale
import java.util.concurrent.TimeUnit
import listdialog.ItemListAdapter
import listener.SeekBarListener
import net.zalrenor.chuongchanhniem.R
import prefs.PreferenceHelper
import sound.SoundPlayer

class SettingsActivity : BaseActivity() {

    @BindView
    lateinit var toolbar: Toolbar
    @BindView
    lateinit var tvChannel: TextView
    @BindView
    lateinit var cbShowNextBellTime: AppCompatCheckBox
    @BindView
    lateinit var cbUseSecondInterval: AppCompatCheckBox
    @BindView
    lateinit var sbVolume: AppCompatSeekBar
    @BindView
    lateinit var tvVolumeExplain: TextView
    @BindView
    lateinit var laNightMode: LinearLayout
    @BindView
    lateinit var tvNightModeValue: TextView
    @BindView
    lateinit var tvTimeFormatValue: TextView
    @BindView
    lateinit var laPrivacyOptions: View
    @BindView
    lateinit var tvLanguage: TextView
    @BindView
    lateinit var laLanguages: View
    /**
     * Both soundPlayer and preferenceHelper must be assigned before setupViews runs, because it
     * reads them directly; an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var soundPlayer: SoundPlayer
    lateinit var preferenceHelper: PreferenceHelper
    /**
     * Assigned in setupViews before the update request, since the request's success callback reads
     * it back.
     */
    lateinit var consentInformation: zzl

    override fun getLayoutResId(): Int {
        return R.layout.activity_settings
    }

    override fun setupViews() {
        toolbar!!.setNavigationIcon(R.drawable.md_nav_back)
        toolbar!!.setNavigationOnClickListener(SettingsClickListener(this, 0))
        // channelIndex is used as an array index, so it must lie within the sound_channels
        // resource array or this throws.
        tvChannel!!.text = resources.getStringArray(R.array.sound_channels)[soundPlayer.channelIndex]
        cbShowNextBellTime!!.isChecked = preferenceHelper.get("SHOW_NEXT_TIME_BELL", true)
        cbShowNextBellTime!!.setOnClickListener(SettingsClickListener(this, 1))
        cbUseSecondInterval!!.isChecked = preferenceHelper.get("USE_SECOND_INTERVAL", false)
        cbUseSecondInterval!!.setOnClickListener(SettingsClickListener(this, 2))
        val volume = preferenceHelper.get("key_volume", 100)
        sbVolume!!.progress = volume
        // The explanation shows the share of volume removed: a stored volume of 70 gives "30%",
        // while exactly 100 selects the separate full-volume text.
        if (preferenceHelper.get("key_volume", 100) == 100) {
            tvVolumeExplain!!.text = getString(R.string.setting_volume_explain1)
        } else {
            tvVolumeExplain!!.text = String.format(
                getString(R.string.setting_volume_explain),
                (100 - preferenceHelper.get("key_volume", 100)).toString() + "%",
            )
        }
        sbVolume!!.setOnSeekBarChangeListener(SeekBarListener(this))
        // If getPackageInfo throws, installTime stays 0, so the elapsed time becomes the whole
        // epoch offset and the ten-minute test below passes.
        var installTime: Long = 0
        try {
            installTime = this.packageManager.getPackageInfo(this.packageName, 0).firstInstallTime
        } catch (ignore: Exception) {
        }
        // Serves only as the default for "isAdEnabled": true once more than ten minutes have
        // passed since first install, so a stored value always wins.
        val defaultValue = System.currentTimeMillis() - installTime > TimeUnit.MINUTES.toMillis(10)
        val isAdEnabled: Boolean = preferenceHelper!!.get("isAdEnabled", defaultValue)
        val showBanner: Boolean = preferenceHelper.get("ads_banner", false)
        // The banner needs both flags; "ads_banner" defaults to false, so no ad appears unless it
        // was stored as true.
        if (showBanner && isAdEnabled) {
            val config = InitCompleteListener(2)
            AdsRuntime.getInstance().initialize(this, config)
            val adView1: AdView = findViewById(R.id.adView)
            adView1.visibility = View.VISIBLE
            val la: LinearLayout = findViewById(R.id.laAd)
            val para = la.layoutParams
            // The container's height is set to the standard banner height in pixels for this
            // device.
            para.height = AdSizeSpec.standard.heightInPixels(this)
            val adRequest8: AdRequestBuilder = AdRequestBuilder(17)
            adView1.a(AdLoadRequest(adRequest8))
        }
        val cb = tvNightModeValue!!
        // Values other than 0, 1 and 2 leave the text unchanged; the stored default of 2 shows the
        // follow-system label.
        when (nightMode) {
            0 -> cb.text = getString(R.string.no)
            1 -> cb.text = getString(R.string.yes)
            2 -> cb.text = getString(R.string.follow_system)
        }

        laNightMode!!.setOnClickListener(SettingsClickListener(this, 4))
        val hourFormat = preferenceHelper.get("key_time_format", 24)
        // Only 24 selects the 24-hour label; every other stored value shows the 12-hour label.
        if (hourFormat == 24) {
            tvTimeFormatValue!!.text = getString(R.string.setting_hour_format_24)
        } else {
            tvTimeFormatValue!!.text = getString(R.string.setting_hour_format_12)
        }
        tvTimeFormatValue!!.setOnClickListener(SettingsClickListener(this, 5))

        laLanguages!!.setOnClickListener(SettingsClickListener(this, 3))
        var displayLanguage = currentLanguage.displayLanguage
        val locale = Locale.getDefault()
        // Capitalize the first letter of the language name
        if (displayLanguage.length > 0) {
            val firstChar = displayLanguage[0]
            // Only a lowercase first letter is changed, so "english" becomes "English" and an
            // already capitalized name is left alone.
            if (Character.isLowerCase(firstChar)) {
                val builder = StringBuilder()
                val titleChar = Character.toTitleCase(firstChar)
                // Title case and upper case differ for a few characters, such as 'ǆ' (title 'ǅ',
                // upper 'Ǆ'), and then the title-case form is used.
                if (titleChar != Character.toUpperCase(firstChar)) {
                    builder.append(titleChar)
                } else {
                    // Otherwise the first letter is uppercased with the default locale's rules.
                    builder.append(displayLanguage.substring(0, 1).uppercase(locale))
                }
                displayLanguage = builder.append(displayLanguage.substring(1)).toString()
            }
        }
        tvLanguage!!.setText(displayLanguage)

        val builder = w_2(
            this,
        )
        builder.a("9FE8708E542AFBAE158E01ECFBC08D68")
        builder.a("B408C18AC65837E9FD0361625F3318CB")
        builder.b = 1
        val debugSettings = builder.c()

        // The consent parameters combine the debug settings built just above with the under-age
        // flag set below.
        val paramsBuilder = ConsentParamsBuilder()

        // false means users are not under age of consent.
        paramsBuilder.underAgeOfConsent = false
        paramsBuilder.debugSettings = debugSettings
        val params = ConsentParams(paramsBuilder)
        consentInformation = zzc.zza(this).zzb()
        // Success and failure are reported through the two lambdas; neither changes any view.
        consentInformation!!.requestConsentInfoUpdate(this, params, {
            // The consent information state was updated.
            if (consentInformation!!.isConsentFormAvailable) {
            }
        }, { formError ->
        })
    }

    override fun onInitComplete() {}

    @OnClick
    fun onChangeChannel() {
        val dialog = AppDialog(this)
        dialog.title(R.string.channel_select, null)
        // The value is a fixed resource constant, so the null branch below does not run.
        val resId: Int? = R.array.sound_channels
        val listener = ChannelSelectedCallback(this)
        if (resId == null) {
            throw IllegalArgumentException("listItems" + ": You must specify a resource ID or literal value")
        }
        val context = dialog.windowContext
        val items = context.resources.getStringArray(resId).toList()
        // A non-null result from z0_2.B for this dialog must be an ItemListAdapter, or check
        // throws IllegalStateException; its items and selection callback are then replaced and its
        // observers notified.
        if (z0_2.B(dialog) != null) {
            Log.w("MaterialDialogs", "Prefer calling updateListItems(...) over listItems(...) again.")
            val newItems = context.resources.getStringArray(resId).toList()
            val currentAdapter = z0_2.B(dialog)
            check(currentAdapter is ItemListAdapter) {
                "updateListItems(...) can't be used before you've created a plain list dialog."
            }
            currentAdapter.items = newItems
            currentAdapter.selection = listener
            currentAdapter.observable.notifyChanged()
        } else {
            // The adapter takes the channel names, no initial selection and the callback that
            // handles the chosen channel.
            val adapter = ItemListAdapter(dialog, items, null, true, listener)
            val contentLayout = dialog.dialogLayout.contentLayout
            // The list view is inflated with attachToRoot false and added to the content layout
            // explicitly, and only when none has been created yet.
            if (contentLayout.l == null) {
                val recyclerView = LayoutInflater.from(contentLayout.context)
                    .inflate(R.layout.md_dialog_stub_recyclerview, contentLayout, false) as DialogRecyclerView
                recyclerView.M0 = ScrollStateCallback(dialog, 1)
                recyclerView.layoutManager = LinearLayoutManager(1)
                contentLayout.l = recyclerView
                contentLayout.addView(recyclerView)
            }
            contentLayout.l?.adapter = adapter
        }
        dialog.show()
    }

    /**
     * The stored value is read again on every access, with 2 when nothing is stored.
     */
    val nightMode: Int
        get() = preferenceHelper.get("key_night_mode", 2)

    override fun onStop() {
        super.onStop()
        // Playback stops each time the activity leaves the foreground.
        soundPlayer!!.stop()
    }

    companion object {
        const val defaultValue = 0
    }
}
