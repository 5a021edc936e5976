/*
 * Completion handler for an ad-loading job that clears the owning manager's loading flag. Kind 0
 * targets AppOpenAdManager and any other kind targets InterstitialAdManager. The throwable is
 * ignored, so success, failure and cancellation are all treated alike.
 */
package ad.helper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JobStopGuard implements Function1<Throwable, Unit> {
    public final int kind;
    public final long jobId;
    public final Object target;

    public JobStopGuard(Object target, int kind, long jobId) {
        this.kind = kind;
        this.jobId = jobId;
        this.target = target;
    }

    @Override
    public final Unit invoke(Throwable e) {
        // Clears the loading flag only when no newer load has been started since.
        switch (this.kind) {
            case 0:
                AppOpenAdManager manager = (AppOpenAdManager) this.target;
                long loadCount = manager.getLoadCount();
                // Example: a job started at count 3, then a newer load raised the count to 4.
                // Since 3 differs from 4, the flag stays set for the newer job.
                if (this.jobId == loadCount) {
                    manager.setLoading(false);
                }
                return Unit.INSTANCE;
            default:
                InterstitialAdManager manager2 = (InterstitialAdManager) this.target;
                long loadCount2 = manager2.getLoadCount();
                if (this.jobId == loadCount2) {
                    manager2.setLoading(false);
                }
                return Unit.INSTANCE;
        }
    }
}
