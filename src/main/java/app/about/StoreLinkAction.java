/*
 * Store-link click handler. It notifies the view model through onStoreLinkClicked, runs onDismiss,
 * then starts an ACTION_VIEW intent for a fixed store web address from the given context. Kind 0
 * targets one app listing with tracking parameters, and every other kind targets a developer page.
 */
package app.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.settings.AppServices;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Store link action
public final class StoreLinkAction implements Function0 {
    public final int kind;
    public final AppServices viewModel;
    public final Function0 onDismiss;
    public final Context context;

    public StoreLinkAction(AppServices viewModel, Function0 onDismiss, Context context, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.onDismiss = onDismiss;
        this.context = context;
    }

    @Override // Function0
    public final Object invoke() {
        final Context context = this.context;
        switch (this.kind) {
            case 0:
                // The click is recorded and onDismiss runs before the intent starts, so both still
                // happen when no activity can open the address.
                this.viewModel.onStoreLinkClicked();
                this.onDismiss.invoke();
                final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=dev.example.mindfulness_bell&utm_source=bell_free_app&utm_medium=premium_screen&utm_campaign=cross_promotion");
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Any exception from startActivity, such as no activity to handle the address, is
                // swallowed, and Unit is still returned.
                try {
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            default:
                this.viewModel.onStoreLinkClicked();
                this.onDismiss.invoke();
                final Uri uri2 = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                final Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                try {
                    context.startActivity(intent2);
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
        }
    }
}
