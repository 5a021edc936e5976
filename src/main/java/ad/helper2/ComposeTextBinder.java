/*
 * Stores the inputs of either the consent flow or the weekly active period editor, and renders the
 * chosen one when invoked with a composer. $state is fixed by the constructor overload. Several
 * fields are shared slots whose runtime type depends on $state: $host, $fetchError, $description
 * and $action. The casts in invoke rely on this pairing, so the two must change together.
 */
package ad.helper2;

import app.ads.AdHost;
import app.settings2.ActivePeriodUiKt;
import schedule.WeeklyActivePeriod;

public final class ComposeTextBinder implements n7.e_2 {
    public final int $state;
    public final a7.e_2 $action;
    public final boolean $consentState;
    public final Object $fetchError;
    public final Object $host;
    public final n7.c_2 $onChange;
    public final k0.t_2 $value;
    public final boolean $isBusy;
    public final Object $description;

    /**
     * State 0: $fetchError and $description hold Strings, and $action holds the no-argument action
     * that showConsentFlow takes. The last int parameter is not forwarded.
     */
    public ComposeTextBinder(AdHost adHost, String fetchError, boolean isBusy, n7.c_2 onChange, n7.a_2 action, boolean consentState, k0.t_2 modifier, String description, int flags) {
        this.$state = 0;
        this.$host = adHost;
        this.$fetchError = fetchError;
        this.$isBusy = isBusy;
        this.$onChange = onChange;
        this.$action = action;
        this.$consentState = consentState;
        this.$value = modifier;
        this.$description = description;
    }

    /**
     * State 1 reuses the slots: firstContent goes into $fetchError, secondContent into
     * $description, and the onAction callback into $action. isChecked lands in $isBusy and enabled
     * in $consentState.
     */
    public ComposeTextBinder(WeeklyActivePeriod weeklyActivePeriod, boolean isChecked, n7.e_2 firstContent, n7.c_2 onChange, n7.e_2 secondContent, n7.c_2 onAction, k0.t_2 modifier, boolean enabled, int flags) {
        this.$state = 1;
        this.$host = weeklyActivePeriod;
        this.$isBusy = isChecked;
        this.$fetchError = firstContent;
        this.$onChange = onChange;
        this.$description = secondContent;
        this.$action = onAction;
        this.$value = modifier;
        this.$consentState = enabled;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        switch (this.$state) {
            case 0: {
                AdHost host = (AdHost) this.$host;
                String fetchError = (String) this.$fetchError;
                n7.a_2 action = (n7.a_2) this.$action;
                String description = (String) this.$description;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                // The integer handed to Y.z_2.G is a fixed constant, so neither the caller's
                // Integer nor any constructor value affects it.
                AdHelperUiKt.showConsentFlow(host, fetchError, this.$isBusy, this.$onChange, action, this.$consentState, this.$value, description, composer, Y.z_2.G(805306369));
                break;
            }
            default: {
                WeeklyActivePeriod period = (WeeklyActivePeriod) this.$host;
                n7.e_2 firstContent = (n7.e_2) this.$fetchError;
                n7.e_2 secondContent = (n7.e_2) this.$description;
                n7.c_2 onAction = (n7.c_2) this.$action;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                // $isBusy is sent as the checked flag and $consentState as the enabled flag,
                // reversing the naming used by state 0.
                ActivePeriodUiKt.periodEditor(period, this.$isBusy, firstContent, this.$onChange, secondContent, onAction, this.$value, this.$consentState, composer, Y.z_2.G(1));
                break;
            }
        }
        return a7.B_2.a;
    }
}
