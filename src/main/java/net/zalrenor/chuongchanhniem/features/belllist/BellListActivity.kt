/*
 * Shows the bell sounds in a list plus a custom-sound row, and records the chosen bell as an int
 * under "BELL_SOUND" in preferences. setupViews builds a BellDataSource around one "BellSound"
 * entry, binds it to a BellAdapter, loads the bells and pushes them through DiffUtil to the
 * adapter the data source still references. The custom row works only once a custom URI is stored,
 * either read at start or saved by onSoundSelected from the picker dialog. Picking that row stores
 * -2 and closes the screen, and onStop halts any playback.
 */
package net.zalrenor.chuongchanhniem.features.belllist

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import adapter.BellAdapter
import ads.AdConfig
import common.BaseActivity
import common.BellSoundItem
import datasource.BellDataSource
import diff.BellDiffCallback
import g4.g_2
import g4.h_2
import o4.t2_2
import o8.c_2
import player.SoundPlayer
import prefs.PreferenceHelper
import sounds.SoundUtils
import soundpicker.SoundItem
import soundpicker.SoundSelectListener

import com.google.android.gms.ads.AdView

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import net.zalrenor.chuongchanhniem.R

class BellListActivity : BaseActivity(), SoundSelectListener {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    @BindView(R.id.rvBells)
    lateinit var rvBells: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.btnCustomSound)
    lateinit var btnCustomSound: View

    @BindView(R.id.tvCustomSoundName)
    lateinit var tvCustomSoundName: TextView

    @BindView(R.id.laCustomSoundSelect)
    lateinit var laCustomSoundSelect: View

    @BindView(R.id.ivPlay)
    lateinit var ivPlay: ImageView

    @BindView(R.id.vCurrent)
    lateinit var vCurrent: View

    lateinit var dataSource: BellDataSource

    /**
     * Used in setupViews without being assigned there; as lateinit it must be set before
     * setupViews runs, or the first access throws UninitializedPropertyAccessException.
     */
    lateinit var preferenceHelper: PreferenceHelper

    lateinit var soundPlayer: SoundPlayer

    /**
     * Filled once in setupViews from SoundUtils.loadBellSounds and copied into the data source's
     * items.
     */
    lateinit var bells: List<SoundItem>

    override val layoutId: Int
        get() = R.layout.activity_bell_list

    override fun setupViews() {
        toolbar.setNavigationIcon(R.drawable.md_nav_back)
        toolbar.setNavigationOnClickListener { finish() }
        val sources = LinkedHashMap<String, BellSoundItem>()
        sources["BellSound"] = BellSoundItem(preferenceHelper, soundPlayer, bellSoundHelper)
        dataSource = BellDataSource(sources)
        val adapter = BellAdapter(dataSource!!)
        rvBells.setAdapter(adapter)
        rvBells.setLayoutManager(LinearLayoutManager(this))
        rvBells.setItemAnimator(DefaultItemAnimator())
        bells = SoundUtils.loadBellSounds(this)
        // The diff must be calculated while dataSource.items still holds the old list, because the
        // next two lines replace its contents.
        val result = DiffUtil.calculateDiff(BellDiffCallback(dataSource.items, bells, 1))
        dataSource.items.clear()
        dataSource.items.addAll(bells)
        // The adapter is held only weakly, so if it has been collected the updates are not
        // dispatched, although the items were already replaced.
        val observer: RecyclerView.Adapter<*>? =
            (dataSource.adapterRef as WeakReference<RecyclerView.Adapter<*>?>).get()
        if (observer != null) {
            result.dispatchUpdatesTo(observer)
        }
        btnCustomSound.setOnClickListener { view: View? ->
            SoundSelectDialog.newInstance(this@BellListActivity).show(supportFragmentManager, "tag")
        }
        // Empty-string defaults mean no custom sound until the picker stores one, which the length
        // check below relies on.
        val customSoundUri = preferenceHelper.db.getString("custom_sound_uri", "") as String
        val customSoundName = preferenceHelper.db.getString("custom_sound_name", "") as String
        if (customSoundUri.length > 0) {
            tvCustomSoundName.setText(customSoundName)
            ivPlay.setOnClickListener { view: View? ->
                if (preferenceHelper.db.getInt("BELL_SOUND", 0) != -1) {
                    bellSoundHelper!!.play(view, -1)
                } else {
                    soundPlayer.stop()
                }
            }
            laCustomSoundSelect.setOnClickListener { view: View? ->
                preferenceHelper.db.edit().putInt("BELL_SOUND", -2).apply()
                finish()
            }
        } else {
            // No-op listeners leave the custom row inert when no custom URI is stored.
            ivPlay.setOnClickListener { view: View? -> }
            laCustomSoundSelect.setOnClickListener { view: View? -> }
        }
        // -2 marks the custom sound as the current bell
        val currentId = preferenceHelper.db.getInt("BELL_SOUND", 0)
        if (currentId == -2) {
            vCurrent.visibility = View.VISIBLE
        } else {
            vCurrent.visibility = View.GONE
        }
        var t: Long = 0
        try {
            // Milliseconds since the epoch.
            t = packageManager.getPackageInfo(packageName, 0).firstInstallTime
        } catch (ex: Exception) {
            // install time stays 0 when it cannot be read
        }
        // the default for ads is on only once ten minutes have passed since install
        val installedOverTenMinutes = System.currentTimeMillis() - t > TimeUnit.MINUTES.toMillis(10L)
        // A stored isAdEnabled value overrides the install-time default, and ads_banner must also
        // be true, since it defaults to false.
        if (preferenceHelper.db.getBoolean("isAdEnabled", installedOverTenMinutes)
            && preferenceHelper.db.getBoolean("ads_banner", false)
        ) {
            val config = AdConfig(1)
            t2_2.e().f(this, config)
            val adView: AdView = findViewById<AdView>(R.id.adView)
            adView.visibility = View.VISIBLE
            val laAd: LinearLayout = findViewById<LinearLayout>(R.id.laAd)
            val params = laAd.getLayoutParams()
            params.height = h_2.n.a(this)
            adView.a(g_2(c_2(17)))
        }
    }

    override fun onSoundSelected(list: ArrayList<SoundItem?>?) {
        // Needs a non-empty list whose first item has a non-empty URI, otherwise nothing is
        // stored; a null list throws at the !!.
        if (list!!.isNotEmpty() && list.get(0)!!.uri.toString().length > 0) {
            tvCustomSoundName.setText(list.get(0)!!.name)
            // putString takes the value first and the key second.
            preferenceHelper.putString(list.get(0)!!.uri.toString(), "custom_sound_uri")
            preferenceHelper.putString(list.get(0)!!.name, "custom_sound_name")
            // Sets the same handlers as setupViews, so a newly picked sound can be played and
            // selected without reopening the screen.
            ivPlay.setOnClickListener { view: View? ->
                if (preferenceHelper.db.getInt("BELL_SOUND", 0) != -1) {
                    bellSoundHelper!!.play(view, -1)
                } else {
                    soundPlayer.stop()
                }
            }
            laCustomSoundSelect.setOnClickListener { view: View? ->
                preferenceHelper.db.edit().putInt("BELL_SOUND", -2).apply()
                finish()
            }
        }
    }

    override fun onStop() {
        // Stops playback before the activity finishes stopping, so no bell keeps sounding off
        // screen.
        soundPlayer.stop()
        super.onStop()
    }

    override fun onDataLoaded() {

    }
}
