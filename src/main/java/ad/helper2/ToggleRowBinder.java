/*
 * Draws the native ad view for an inline slot with a given AdController. The constructor used sets
 * $state, and $state decides how the call is made. State 0 decodes the Integer argument, demands a
 * controller that is not null, and draws only when N returns true, calling Q otherwise. State 1
 * forwards the stored values directly with a fixed Y.z_2.G(1).
 */
package ad.helper2;

import app.ads.AdController;
import app.ads.InlineAdSlotId;

public final class ToggleRowBinder implements n7.e_2 {
    public final int $state;
    public final InlineAdSlotId $viewLabel;
    public final AdController $viewModel;

    /**
     * Three-argument overload: state 1, which performs no null check on the controller.
     */
    public ToggleRowBinder(int flags, AdController adController, InlineAdSlotId inlineAdSlotId) {
        this.$state = 1;
        this.$viewLabel = inlineAdSlotId;
        this.$viewModel = adController;
    }

    /**
     * Two-argument overload: state 0, which gates drawing on the composer and requires a
     * controller.
     */
    public ToggleRowBinder(InlineAdSlotId inlineAdSlotId, AdController adController) {
        this.$state = 0;
        this.$viewLabel = inlineAdSlotId;
        this.$viewModel = adController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$state) {
            case 0: {
                Y.m_2 composer = (Y.m_2) obj;
                int changed = (Integer) obj2;
                // For example, changed 2 gives false and bit 0, while changed 3 gives true and bit
                // 1.
                boolean shouldCompose = (changed & 3) != 2;
                Y.s_2 composerImpl = (Y.s_2) composer;
                if (composerImpl.N(changed & 1, shouldCompose)) {
                    AdController adController = this.$viewModel;
                    // A null controller in state 0 fails with IllegalArgumentException, and only
                    // when N returned true.
                    if (adController == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    // State 0 passes the composer itself and a plain 0 as the final argument.
                    AdHelperUiKt.showNativeAdView(
                            this.$viewLabel,
                            adController,
                            composerImpl,
                            0);
                } else {
                    composerImpl.Q();
                }
                return a7.B_2.a;
            }
            default: {
                Y.m_2 composer = (Y.m_2) obj;
                ((Integer) obj2).getClass();
                // State 1 passes $viewModel through as it is, even when null, with Y.z_2.G(1) as
                // the last argument.
                AdHelperUiKt.showNativeAdView(
                        this.$viewLabel,
                        this.$viewModel,
                        composer,
                        Y.z_2.G(1));
                return a7.B_2.a;
            }
        }
    }
}
