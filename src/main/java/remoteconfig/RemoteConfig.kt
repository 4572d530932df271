/*
 * Wraps a lazily obtained FirebaseRemoteConfig with string and long reads that fall back to the
 * caller's default when a key has only a static value. The volatile flags fetched, fetching and
 * needsReset carry fetch state between threads, and isRemoteConfigRequestStart is a second name
 * for needsReset. keys, categoryKeys and listeners are concurrent collections meant for update
 * handling.
 */
package remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's view of Firebase Remote Config: typed reads with a default, and the fetch state kept by
 * the splash screen's initNecessary.
 */
object RemoteConfig {

    /**
     * Resolved on first use, so Firebase must be initialised before any read or getInstance
     * throws.
     */
    val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    /** Set once a fetch has completed; with fetching, it keeps a second fetch from starting. */
    @JvmField
    @Volatile
    var fetched = false

    @JvmField
    @Volatile
    var fetching = false

    /** When set, initNecessary resets the stored config once before the next fetch. */
    @JvmField
    @Volatile
    var needsReset = false

    /**
     * Set by ShortCutApplication on an upgrade from an older version; the same flag as needsReset,
     * so an upgraded install drops the config cached by the old version before fetching.
     */
    var isRemoteConfigRequestStart: Boolean
        get() = needsReset
        set(value) {
            needsReset = value
        }

    /**
     * Per-key caches that a config update naming the key clears, and listeners it would notify.
     * The reads below go straight to FirebaseRemoteConfig, and nothing adds to these.
     */
    val keys = ConcurrentHashMap<String, String>()
    /**
     * Concurrent collections, so an update callback and the readers can use them from different
     * threads without a lock.
     */
    val categoryKeys = ConcurrentHashMap<String, Any>()
    val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    /** The value of key, or defaultValue when the key has no default or fetched value. */
    fun getString(key: String, defaultValue: String): String {
        // Example: a key found in neither the defaults nor the fetched data has source
        // VALUE_SOURCE_STATIC, so getString("k", "x") gives "x"; a fetched empty string comes back
        // as empty.
        val value = remoteConfig.getValue(key)
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) defaultValue else value.asString()
    }

    fun getValue(key: String, defaultValue: String): String = getString(key, defaultValue)

    /** Like getString; a value that is not a number also gives defaultValue. */
    fun getLong(key: String, defaultValue: Long): Long {
        val value = remoteConfig.getValue(key)
        if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return defaultValue
        // asLong throws IllegalArgumentException on a value that is not a number, and runCatching
        // turns that into the default: a fetched "abc" gives defaultValue.
        return runCatching { value.asLong() }.getOrDefault(defaultValue)
    }
}
