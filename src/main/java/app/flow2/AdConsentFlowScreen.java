/*
 * Singleton destination for route "ad-consent-flow"; its key uses underscores instead.
 */
package app.flow2;

public final class AdConsentFlowScreen implements Screen {
    public static final AdConsentFlowScreen INSTANCE = new AdConsentFlowScreen();

    @Override
    public String getRoute() {
        return "ad-consent-flow";
    }

    @Override
    public String getKey() {
        return "ad_consent_flow";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality is by type alone, matching the fixed hashCode.
            return (obj instanceof AdConsentFlowScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 740994129;
    }

    @Override
    public String toString() {
        return "AdConsentFlow";
    }
}
