/*
 * Global nullable slot for one DefaultProvider; it is null until something assigns it.
 */
package registry

import settings.DefaultProvider

/** Holds the provider chosen at startup (ShortCutApplication sets DefaultProvider(1)). */
object ProviderRegistry {
    @JvmField
    var provider: DefaultProvider? = null
}
