/*
 * Keeps billing setup and the purchase collection to one start per process, behind a flag.
 */
package unnamed

import androidx.work.impl.model.app
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.launch

object StartupHelper {
    private var started = false

    /**
     * Sets billing up and starts crediting bought coins (PurchaseCollector) for the life of the
     * process; later calls change nothing.
     */
    @JvmStatic
    fun init() {
        if (started) return
        started = true
        SubscribeManager.initBilling(app)
        // The collection runs in SubscribeManager.scope, so it lasts as long as that scope, not as
        // long as the caller.
        SubscribeManager.scope.launch { collectGemsPurchased() }
    }
}
