/*
 * Makes a coroutine scope closeable, so closing it cancels the context's Job and its children.
 */
package coroutine.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeHolder(
    override val coroutineContext: CoroutineContext,
) : CoroutineScope, AutoCloseable {
    override fun close() {
        coroutineContext.cancel()
    }
}
