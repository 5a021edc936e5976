/*
 * Fills five view fields of a RemoveAdsActivity, one assignment each, when built with the activity
 * and its root view. As a Butterknife Unbinder it offers unbind, which leaves those fields
 * untouched.
 */
package net.zalrenor.chuongchanhniem.features;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import l2.c_2;

import net.zalrenor.chuongchanhniem.R;

public final class RemoveAdsActivity_ViewBinding implements Unbinder {
    /**
     * Each assignment passes the root view, the field's resource id and a label naming the field,
     * plus a view class matching that field's declared type.
     */
    public RemoveAdsActivity_ViewBinding(RemoveAdsActivity removeAdsActivity, View view) {
        removeAdsActivity.toolbar = c_2.a(c_2.b(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        removeAdsActivity.tvVersion = c_2.a(c_2.b(view, R.id.tvVersion, "field 'tvVersion'"), R.id.tvVersion, "field 'tvVersion'", TextView.class);
        removeAdsActivity.btnAd = c_2.a(c_2.b(view, R.id.btnAd, "field 'btnAd'"), R.id.btnAd, "field 'btnAd'", Button.class);
        removeAdsActivity.laCoffee = c_2.a(c_2.b(view, R.id.laCoffee, "field 'laCoffee'"), R.id.laCoffee, "field 'laCoffee'", LinearLayout.class);
        removeAdsActivity.laDonate = c_2.a(c_2.b(view, R.id.laDonate, "field 'laDonate'"), R.id.laDonate, "field 'laDonate'", LinearLayout.class);
    }

    /**
     * Empty body: the fields set in the constructor are not cleared, so callers of unbind see no
     * change.
     */
    @Override
    public void unbind() {
    }
}
