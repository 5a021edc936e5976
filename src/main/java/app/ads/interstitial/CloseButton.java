/*
 * Builds the close control for an interstitial: a frame holding an image button whose icon,
 * padding, size and fade-in all come from config flags and from the size values of the Clock
 * argument. The icon flag picks the platform dialog icon for an empty or "default" value, and an
 * app drawable for "white" or "black". Any other value, a missing resource, or no Resources object
 * also falls back to the platform icon. Clicks on the frame or on the button both go to onClick,
 * which records close source 2 on the checker and finishes its activity.
 */
package app.ads.interstitial;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.zzbiq;

import adclient.AdsConfig;
import adclient.AppComponents;
import adclientutil.CrashLogger;
import adclientutil.DisplayUtils;
import adcore.AdsApplication;
import adutil.ResourceIds;

import net.zalrenor.chuongchanhniem.R;

public final class CloseButton extends FrameLayout implements View.OnClickListener {
    public final ImageButton button;
    public final AppUpdaterChecker checker;

    public CloseButton(Context context, Clock RetrofitProvider, AppUpdaterChecker checker) {
        super(context);
        this.checker = checker;
        setOnClickListener(this);
        ImageButton button = new ImageButton(context);
        this.button = button;
        String string = (String) AdsConfig.instance.flags.zzd(zzbiq.zzbN);
        Drawable drawable = null;
        // An empty or "default" flag skips the resource lookup; every other value goes through it.
        if (TextUtils.isEmpty(string) || "default".equals(string)) {
            button.setImageResource(android.R.drawable.btn_dialog);
        } else {
            Resources resources = AdsApplication.instance.resourceProvider.zzf();
            if (resources != null) {
                try {
                    if ("white".equals(string)) {
                        drawable = resources.getDrawable(R.drawable.admob_close_button_white_circle_black_cross);
                    } else if ("black".equals(string)) {
                        drawable = resources.getDrawable(R.drawable.admob_close_button_black_circle_white_cross);
                    }
                } catch (Resources.NotFoundException unused) {
                    int ignoredId = ResourceIds.id;
                    CrashLogger.log("Close button resource not found, falling back to default.");
                }
                // drawable is null here for an unrecognised flag value as well as for a missing
                // resource.
                if (drawable == null) {
                    button.setImageResource(android.R.drawable.btn_dialog);
                } else {
                    button.setImageDrawable(drawable);
                    // CENTER draws the app drawable unscaled in the middle of the padded button.
                    button.setScaleType(ImageView.ScaleType.CENTER);
                }
            } else {
                button.setImageResource(android.R.drawable.btn_dialog);
            }
        }
        // A transparent background leaves only the icon visible.
        button.setBackgroundColor(0);
        // The frame and the button share this listener, so a tap on either closes the ad the same
        // way.
        button.setOnClickListener(this);
        int leftPadding = AppComponents.instance.displayUtils.dpToPx(context, RetrofitProvider.paddingLeft);
        int rightPadding = DisplayUtils.dipToPixels(context.getResources().getDisplayMetrics(), RetrofitProvider.paddingRight);
        int bottomPadding = DisplayUtils.dipToPixels(context.getResources().getDisplayMetrics(), RetrofitProvider.paddingBottom);
        // The top padding is always 0 dp; only left, right and bottom come from the Clock values.
        button.setPadding(leftPadding, DisplayUtils.dipToPixels(context.getResources().getDisplayMetrics(), 0), rightPadding, bottomPadding);
        button.setContentDescription("Interstitial close button");
        // Width is size plus left and right padding, and height is size plus bottom padding, in
        // dp, converted to pixels. For example, size 32 with 8 dp paddings gives 48 by 40 dp.
        // Gravity 17 is Gravity.CENTER.
        addView(button, new FrameLayout.LayoutParams(DisplayUtils.dipToPixels(context.getResources().getDisplayMetrics(), RetrofitProvider.size + RetrofitProvider.paddingLeft + RetrofitProvider.paddingRight), DisplayUtils.dipToPixels(context.getResources().getDisplayMetrics(), RetrofitProvider.size + RetrofitProvider.paddingBottom), 17));
        long longValue = ((Long) AdsConfig.instance.flags.zzd(zzbiq.zzbO)).longValue();
        // Fade the button in when a positive duration is configured
        if (longValue > 0) {
            // A listener is attached only when the second flag is true; otherwise the fade runs
            // with none.
            FadeInListener listener = ((Boolean) AdsConfig.instance.flags.zzd(zzbiq.zzbP)).booleanValue() ? new FadeInListener(this, 0) : null;
            // Starting at alpha 0 hides the button until the fade of longValue milliseconds brings
            // it to full opacity.
            button.setAlpha(0.0f);
            button.animate().alpha(1.0f).setDuration(longValue).setListener(listener);
        }
    }

    @Override
    public final void onClick(View view) {
        // With no checker a click does nothing. Otherwise closeSource is set before finish(), so
        // it is in place when the activity shuts down.
        AppUpdaterChecker checker = this.checker;
        if (checker != null) {
            checker.closeSource = 2;
            checker.activity.finish();
        }
    }
}
