/*
 * Singleton destination for route "privacy-and-ads" with the underscored key "privacy_and_ads".
 */
package app.flow2;

public final class PrivacyAndAdsScreen implements Screen {
    public static final PrivacyAndAdsScreen INSTANCE = new PrivacyAndAdsScreen();

    @Override
    public String getRoute() {
        return "privacy-and-ads";
    }

    @Override
    public String getKey() {
        return "privacy_and_ads";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Any instance equals any other of this type, matching the constant hash.
            return (obj instanceof PrivacyAndAdsScreen) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 685918477;
    }

    @Override
    public String toString() {
        return "PrivacyAndAds";
    }
}
