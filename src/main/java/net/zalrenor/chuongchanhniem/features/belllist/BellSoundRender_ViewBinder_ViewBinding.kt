/*
 * Fills each of the ViewBinder's four fields from the source view by resource id, passing a field
 * description with each lookup. The first three lookups also pass the expected widget class, while
 * vCurrent stays a plain View. unbind does nothing, so the fields stay set.
 */
package net.zalrenor.chuongchanhniem.features.belllist

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.Unbinder

import l2.c_2

import net.zalrenor.chuongchanhniem.R

class `BellSoundRender$ViewBinder_ViewBinding`(target: BellSoundRender.ViewBinder,
    source: View) : Unbinder {
  init {
    target.vRoot = c_2.a(c_2.b(source, R.id.vRoot, "field 'vRoot'"), R.id.vRoot, "field 'vRoot'", LinearLayout::class.java)
    target.ivPlay = c_2.a(c_2.b(source, R.id.ivPlay, "field 'ivPlay'"), R.id.ivPlay, "field 'ivPlay'", ImageView::class.java)
    target.tvName = c_2.a(c_2.b(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView::class.java)
    target.vCurrent = c_2.b(source, R.id.vCurrent, "field 'vCurrent'")
  }

  override fun unbind() {
  }
}
