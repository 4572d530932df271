// A copy of androidx.lifecycle's MutableCreationExtras; only TaggedHolder.kt (library code, out of the
// build) constructs it, and it needs CreationExtras' internal map, so this file stays out of the build
// (kept for reference).
package app.extras

/**
 * A map of extras that can still be written after construction; with no argument it starts from
 * EmptyExtras.
 */
class MutableExtras(initialExtras: BaseExtras = EmptyExtras) :
    BaseExtras() {

    /**
     * Starts with a copy of the entries from initialExtras.
     */
    init {
        map.putAll(initialExtras.map)
    }

    override operator fun <T: Any> get(key: ExtrasKey<T>): T? {
        // The cast is unchecked, but set accepts only a T for an ExtrasKey<T>, so a stored value
        // matches its key's type.
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    /**
     * A null value reads back from get as null, the same as a missing key.
     */
    operator fun <T: Any> set(key: ExtrasKey<T>, value: T?) {
        map[key] = value
    }

}
