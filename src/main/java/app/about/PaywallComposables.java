/*
 * Holds eight shared composable-lambda holders, built once when the class initialises. Each wraps
 * a ButtonLambda or LaunchResultUnavailable of a fixed kind together with a fixed integer and
 * false.
 */
package app.about;

import app.ads.ButtonLambda;
import app.launch.LaunchResultUnavailable;

public abstract class PaywallComposables {
    public static final g0.d_2 paywallTitle;
    public static final g0.d_2 paywallSubtitle;
    public static final g0.d_2 paywallFeatures;
    public static final g0.d_2 paywallButton;
    public static final g0.d_2 paywallFooter;
    public static final g0.d_2 paywallLoading;
    public static final g0.d_2 paywallPrice;
    public static final g0.d_2 paywallBadge;

    static {
        // ButtonLambda kinds 17 to 22 back the first six fields, in declaration order.
        ButtonLambda buttonLambda = new ButtonLambda(17);
        paywallTitle = new g0.d_2(1929307883, buttonLambda, false);
        ButtonLambda buttonLambda2 = new ButtonLambda(18);
        paywallSubtitle = new g0.d_2(-159099756, buttonLambda2, false);
        ButtonLambda buttonLambda3 = new ButtonLambda(19);
        paywallFeatures = new g0.d_2(-234425229, buttonLambda3, false);
        ButtonLambda buttonLambda4 = new ButtonLambda(20);
        paywallButton = new g0.d_2(2069134059, buttonLambda4, false);
        ButtonLambda buttonLambda5 = new ButtonLambda(21);
        paywallFooter = new g0.d_2(86957683, buttonLambda5, false);
        ButtonLambda buttonLambda6 = new ButtonLambda(22);
        paywallLoading = new g0.d_2(-1460274814, buttonLambda6, false);
        // LaunchResultUnavailable kinds 11 and 12 back paywallPrice and paywallBadge.
        // PaywallScreenContent passes these two as the arguments it names title and text in its
        // k1_2.a call.
        LaunchResultUnavailable launchResultUnavailable = new LaunchResultUnavailable(11);
        paywallPrice = new g0.d_2(1884630151, launchResultUnavailable, false);
        LaunchResultUnavailable launchResultUnavailable2 = new LaunchResultUnavailable(12);
        paywallBadge = new g0.d_2(529129736, launchResultUnavailable2, false);
    }
}
