/*
 * Builds the scheduler list from the work-manager pieces passed to this six-argument function
 * object. The first entry is h3.c_2, built from context, database and configuration; the second is
 * f3.c_2, which also gets trackers, processor and an m3.e_2 over the processor and executor.
 */
package scheduling

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.Processor

object CreateSchedulers : (Context, Configuration, TaskExecutor, WorkDatabase, Trackers, Processor) -> List<e3.g_2> {

    override fun invoke(
        context: Context,
        configuration: Configuration,
        workTaskExecutor: TaskExecutor,
        workDatabase: WorkDatabase,
        trackers: Trackers,
        processor: Processor
    ): List<e3.g_2> {
        val jobScheduler = h3.c_2(context, workDatabase, configuration)
        // Runs after the first scheduler exists and before the log line reports it, so the message
        // follows both steps.
        n3.h_2.a(context, SystemJobService::class.java, true)
        d3.x_2.e().a(e3.i_2.a, "Created SystemJobScheduler and enabled SystemJobService")
        // The list keeps this order: h3.c_2 first, f3.c_2 second.
        return listOf(
                jobScheduler,
                f3.c_2(
                    context,
                    configuration,
                    trackers,
                    processor,
                    m3.e_2(processor, workTaskExecutor),
                    workTaskExecutor
                )
        )
    }
}
