/*
 * loaderFor checks the global switches first, then the slot, and then picks a loader. Because both
 * loaders are lazy, a format whose slots are all level-based never builds its value loader.
 */
package adsdk

/**
 * The two loaders of one ad format. A slot whose units carry revenue ranges (Slot.isConfigUserValue)
 * goes to the user-value loader, any other slot to the level-by-level loader; each is built on
 * first use.
 */
class LoaderSelector<T>(
    val slotCache: SlotCache,
    val option: AdOption,
    levelLoader: () -> T,
    valueLoader: () -> T
) {
    private val byLevel by lazy(levelLoader)
    private val byValue by lazy(valueLoader)

    /**
     * Null while ads are off for the user, with no networks, or when the slot is unknown or has no
     * units.
     */
    fun loaderFor(slotId: String): T? {
        // isDisabled is checked first, so for a subscriber the slot cache is never consulted.
        if (option.isDisabled || option.networks.isEmpty()) return null
        val slot = slotCache.getSlot(slotId) ?: return null
        if (slot.slotUnits.isNullOrEmpty()) return null
        return if (slot.isConfigUserValue()) byValue else byLevel
    }
}
