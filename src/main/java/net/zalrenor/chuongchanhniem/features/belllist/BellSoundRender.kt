/*
 * Draws one row of the bell sound list. createView inflates the row and keeps a ViewBinder in its
 * tag. bindView reads that tag back, picks the play or vibration icon, and shows the marker only
 * when the item's id matches the stored "BELL_SOUND" id. Click listeners for previewing and
 * selecting are attached on every bind.
 */
package net.zalrenor.chuongchanhniem.features.belllist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import common.Navigator

import listener.PlayBellClickListener
import listener.SelectBellClickListener

import model.BellSound

import net.zalrenor.chuongchanhniem.R

import preference.PreferenceHelper

import renderer.ItemRenderer
import renderer.RenderItem

import sound.SoundPlayer

class BellSoundRender(
  private val preferenceHelper: PreferenceHelper,
  private val soundPlayer: SoundPlayer,
  private val navigator: Navigator
) : ItemRenderer {

  override fun createView(parent: ViewGroup): View {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.viewholder_bell_sound, parent, false)

    view.tag = ViewBinder(view)
    return view
  }

  override fun bindView(view: View, item: RenderItem, position: Int) {
    // Throws ClassCastException for any item that is not a BellSound.
    item as BellSound
    // Works only for views made by createView, which set this tag.
    val binder = view.tag as ViewBinder
    binder.ivPlay.setImageResource(if (item.hasSound) R.drawable.ic_play_arrow else R.drawable.ic_vibration)
    binder.tvName.text = item.name

    // Read on every bind, so a rebind shows a new selection. With nothing stored, the item with id
    // 0 is marked as current.
    val selectedId = preferenceHelper.db.getInt("BELL_SOUND", 0)
    binder.vCurrent.visibility = if (selectedId == item.id) View.VISIBLE else View.GONE

    // Both listeners are replaced on each bind, so a recycled row never acts on its previous item.
    binder.ivPlay.setOnClickListener(PlayBellClickListener(item, binder, soundPlayer))
    binder.vRoot.setOnClickListener(SelectBellClickListener(position, item, preferenceHelper, navigator))
  }

  override fun onViewRecycled() {
  }

  class ViewBinder(view: View) {
    @BindView(R.id.vRoot)
    lateinit var vRoot: LinearLayout
    @BindView(R.id.ivPlay)
    lateinit var ivPlay: ImageView
    @BindView(R.id.tvName)
    lateinit var tvName: TextView
    @BindView(R.id.vCurrent)
    lateinit var vCurrent: View

    init {
      // Binding in init makes the fields usable as soon as the binder is constructed.
      ButterKnife.bind(this, view)
    }
  }
}
