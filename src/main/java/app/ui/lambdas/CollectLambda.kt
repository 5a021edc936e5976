/*
 * Runs a text input session as a suspend block: reads of the observed state become a snapshot
 * flow, which a TextInputCollector bound to the session, input service, field state and options
 * collects.
 */
package app.ui.lambdas

import app.flow.TextInputCollector
import app.runtime.ObservedState
import app.runtime.snapshotFlowOf
import app.ui.read.StateReader
import app.ui.text.field.FieldState
import app.ui.text.input.InputOptions
import app.ui.text.input.InputService
import kotlinx.coroutines.CoroutineScope

class AppCollectLambdaScope(
    val capture1: TextFieldSession,
    val capture2: ObservedState,
    val capture3: InputService,
    val capture4: FieldState,
    val capture5: InputOptions
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val session = capture1
        try {
            val changes = snapshotFlowOf(StateReader(capture2, 4))
            val collector = TextInputCollector(session, capture3, capture4, capture5, 1)
            changes.collect(collector)
        } finally {
            endInputSession(session)
        }
    }
}
