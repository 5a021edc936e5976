/*
 * Holds one timeout in seconds and answers each of its six interface methods from that value or
 * from a constant. Two methods report the timeout, two report zero, one returns the velocity
 * unchanged, and one switches from start to end at a time threshold.
 */
package app.config;

import android.content.Context;

import u.J0_2;
import u.s_2;

public final class TimedPolicy implements V4.c_2, J0_2 {
    public final int timeoutSeconds;

    public TimedPolicy(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public int c(Context context, String name, boolean flag) {
        return 0;
    }

    @Override
    public int d(Context context, String name) {
        return this.timeoutSeconds;
    }

    @Override
    public s_2 h(long time, s_2 start, s_2 end, s_2 velocity) {
        return velocity;
    }

    // The start value holds until the time reaches the threshold, then the end value.
    @Override
    public s_2 i(long time, s_2 start, s_2 end, s_2 velocity) {
        // With timeoutSeconds 2 the threshold is 2,000,000, so time 1,999,999 yields start and
        // time 2,000,000 yields end. The cast to long comes before the multiply, so a large
        // timeout cannot overflow int.
        return time < ((long) this.timeoutSeconds) * 1000000 ? start : end;
    }

    @Override
    public int k() {
        return this.timeoutSeconds;
    }

    @Override
    public int l() {
        return 0;
    }
}
