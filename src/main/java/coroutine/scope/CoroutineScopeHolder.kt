package coroutine.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e0_2

/**
 * Being AutoCloseable lets use {} call close when the block exits.
 */
class CoroutineScopeHolder(
    override val coroutineContext: CoroutineContext,
) : CoroutineScope, AutoCloseable {
    override fun close() {
        e0_2.h(coroutineContext, null)
    }
}
