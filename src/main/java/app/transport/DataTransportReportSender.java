/*
 * Forwards reports to a transport at the highest priority and completes each caller's task through
 * SendCompletionCallback. The constructor derives a queue capacity and a step interval from
 * config. computeRate keeps a value between 0 and 100 that rises while the queue is full and falls
 * otherwise. Reports sent soon after construction are marked so that the callback waits for a
 * flush.
 */
package app.transport;

import C5.C_2;

import M.q_2;

import K5.b_2;

import M3.a_2;

import M3.c_2;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Passes reports to the data transport and keeps a backoff step that rises while the queue is full.
 */
public final class DataTransportReportSender {

    public final C_2 transport;
    public final q_2 storage;
    public final long startTimeMillis;
    public long lastUpdateMillis;
    public final long intervalMillis;
    public final double maxEventsPerSecond;
    public final double backoffMultiplier;
    public int currentRate;
    public final int queueCapacity;
    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;

    public DataTransportReportSender(C_2 transport, S5.c_2 config, q_2 storage) {
        this.maxEventsPerSecond = config.d;
        this.backoffMultiplier = config.e;
        // config.f is taken as seconds. computeRate divides by the result, so it must be nonzero.
        this.intervalMillis = config.f * 1000L;
        this.transport = transport;
        this.storage = storage;
        this.startTimeMillis = SystemClock.elapsedRealtime();
        // The fractional part of the rate is dropped, e.g. 9.7 gives a capacity of 9.
        // ArrayBlockingQueue rejects a capacity below 1.
        this.queueCapacity = (int) maxEventsPerSecond;
        this.queue = new ArrayBlockingQueue<>(queueCapacity);
        this.executor =
                new ThreadPoolExecutor(
                        1,
                        1,
                        0L,
                        TimeUnit.MILLISECONDS,
                        queue);
        this.currentRate = 0;
        this.lastUpdateMillis = 0;
    }

    /** Steps up while the queue is full and down otherwise, once per elapsed interval. */
    public final int computeRate() {
        if (lastUpdateMillis == 0) {
            lastUpdateMillis = System.currentTimeMillis();
        }
        int rate;
        // Counts whole intervals since the last change, e.g. 150 s elapsed with a 60 s interval
        // gives 2. A full queue then takes a rate of 3 to 5; otherwise it drops to 1.
        int update = (int) ((System.currentTimeMillis() - lastUpdateMillis) / intervalMillis);
        if (queue.size() == queueCapacity) {
            rate = Math.min(100, currentRate + update);
        } else {
            rate = Math.max(0, currentRate - update);
        }
        // lastUpdateMillis moves only when the rate changes, so partial intervals keep adding up
        // across calls instead of being lost.
        if (currentRate != rate) {
            currentRate = rate;
            lastUpdateMillis = System.currentTimeMillis();
        }
        return rate;
    }

    public final void sendReport(b_2 report, TaskCompletionSource taskSource) {
        String message = "Sending report through Google DataTransport: " + report.b;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }

        // Reports sent within two seconds of creation wait for a flush once scheduled.
        boolean waitForFlush =
                SystemClock.elapsedRealtime() - startTimeMillis < TimeUnit.SECONDS.toMillis(2);
        c_2 priority = c_2.HIGHEST;

        transport
                .n(
                        new a_2(report.a, priority),
                        new SendCompletionCallback(this, taskSource, waitForFlush, report));
    }
}
