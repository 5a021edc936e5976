/*
 * Runs one of several outbound actions chosen by mode; each first invokes the stored callback and
 * then uses the stored Context. Modes 0 and 1 open the store listing, 2 and 3 share a store link
 * as text, 4 and 5 open system settings pages for this package, and any other mode opens a video
 * guide. Failures are handled per mode: some log, some show a short Toast, and an exception type a
 * branch does not catch propagates to the caller.
 */
package app.bell3;

import results.CoroutineResultKt;

import app.rater.ui.AppRaterUi;

import base.ResultChecks;

import base.UnitValue;

import resources.StringResources;

import functions.Function0;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

public final class ExternalLinkAction implements Function0 {
    public final int mode;
    public final Function0 callback;
    public final Context context;

    public ExternalLinkAction(Function0 function0, Context context, int i) {
        this.mode = i;
        this.callback = function0;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Context context = this.context;
        Function0 function0 = this.callback;
        switch (i) {
            case 0:
                UnitValue unit = UnitValue.INSTANCE;
                // The callback runs before any link is opened, so it still runs when no activity
                // can handle the intent.
                function0.invoke();
                Uri uriParse = Uri.parse("market://details?id=dev.example.mindfulness_chime_pro&utm_source=bell_free_app&utm_medium=premium_screen&utm_campaign=cross_promotion");
                Uri uriParse2 = Uri.parse("https://play.google.com/store/apps/details?id=dev.example.mindfulness_chime_pro&utm_source=bell_free_app&utm_medium=premium_screen&utm_campaign=cross_promotion");
                // Only ActivityNotFoundException triggers the web fallback; any other exception
                // from this first attempt propagates.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", uriParse));
                } catch (ActivityNotFoundException e) {
                    // Fall back to the web store page when no store app handles the market link
                    Object objP = unit;
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", uriParse2));
                    } catch (Throwable th) {
                        objP = CoroutineResultKt.createFailure(th);
                    }
                    Throwable thA = ResultChecks.exceptionOrNull(objP);
                    if (thA != null) {
                        Log.e("MindfulnessBell", "Cannot open Play Store link: " + thA.getMessage());
                    }
                }
                return unit;
            case 1:
                function0.invoke();
                AppRaterUi.openStore(context);
                return UnitValue.INSTANCE;
            case 2:
                function0.invoke();
                StringResources.shareText(context, "https://play.google.com/store/apps/details?id=net.example.chuongchanhniem&utm_source=bell_free_app&utm_medium=settings_screen_share&utm_campaign=cross_promotion");
                return UnitValue.INSTANCE;
            case 3:
                function0.invoke();
                StringResources.shareText(context, "https://apps.apple.com/app/apple-store/idAPP_STORE_ID?pt=PROVIDER_TOKEN&ct=bell_free_app&mt=8");
                return UnitValue.INSTANCE;
            case 4:
                try {
                    // The callback sits inside the try here, so an exception it throws is also
                    // reported through the Toast.
                    function0.invoke();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Targets this app's own details page by building a package-scheme URI from
                    // getPackageName.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                } catch (Exception e2) {
                    Toast.makeText(context, "Cannot open settings: " + e2.getMessage(), 0).show();
                }
                return UnitValue.INSTANCE;
            case 5:
                // Only ActivityNotFoundException is caught in this branch; any other failure,
                // including one from the callback, reaches the caller.
                try {
                    function0.invoke();
                    Intent intent2 = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent2.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent2);
                } catch (ActivityNotFoundException unused) {
                    Log.e("TroubleshootingRoute", "Cannot open battery setting screen!");
                    Toast.makeText(context, "Cannot open battery settings", 0).show();
                }
                return UnitValue.INSTANCE;
            default:
                try {
                    function0.invoke();
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=VIDEO_ID&list=PLAYLIST_ID")));
                } catch (ActivityNotFoundException unused2) {
                    Log.e("TroubleshootingRoute", "Cannot open video guide!");
                }
                return UnitValue.INSTANCE;
        }
    }
}
