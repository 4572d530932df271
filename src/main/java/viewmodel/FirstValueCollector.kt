/*
 * Collector that resumes a waiting continuation with the first emitted string; the shared flag
 * makes later emissions, and any after cancellation, do nothing.
 */
package viewmodel

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

    class FirstValueCollector(
        private val continuation: CancellableContinuation<String>,
        private val resumed: Ref.BooleanRef
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            if (!continuation.isActive) return
            if (!resumed.element) {
                continuation.resumeWith(Result.success(value))
                resumed.element = true
            }
        }
    }
