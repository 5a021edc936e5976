/*
 * Receives the outcome of scheduling one report. A failure goes straight to the task. Otherwise,
 * for early reports, a ReportSenderRunnable on a new thread gets a latch, and the callback waits
 * on that latch for up to two seconds. The task is then completed with the report.
 */
package app.transport;

import K5.b_2;

import M3.f_2;

import app.mediation.ReportSenderRunnable;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Completes a {@link TaskCompletionSource} once a report has been scheduled. */
public final class SendCompletionCallback implements f_2 {

    public final DataTransportReportSender reportSender;
    public final TaskCompletionSource taskSource;
    public final boolean waitForFlush;
    public final b_2 report;

    public SendCompletionCallback(
            DataTransportReportSender reportSender,
            TaskCompletionSource taskSource,
            boolean waitForFlush,
            b_2 report) {
        this.reportSender = reportSender;
        this.taskSource = taskSource;
        this.waitForFlush = waitForFlush;
        this.report = report;
    }

    @Override
    public final void a(Exception ex) {
        // trySetException and trySetResult leave an already completed task unchanged instead of
        // throwing.
        if (ex != null) {
            taskSource.trySetException(ex);
            return;
        }
        // Run the flush on its own thread and wait up to two seconds for it.
        if (waitForFlush) {
            CountDownLatch latch = new CountDownLatch(1);
            final Thread writeCountsThread = new Thread(
                    new ReportSenderRunnable(10, reportSender, latch));
            writeCountsThread.start();

            // Keep waiting through interrupts and restore the interrupt flag afterwards.
            boolean interrupted = false;
            try {
                long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                long end = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        // A timeout also returns normally and ends the loop, so the task completes
                        // even if the latch is never counted down.
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException e) {
                        // After an interrupt only the time left before end is waited, e.g. after
                        // an interrupt at 0.5 s the next wait is about 1.5 s.
                        remainingNanos = end - System.nanoTime();
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        taskSource.trySetResult(report);
    }
}
