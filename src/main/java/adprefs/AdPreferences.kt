/*
 * Holds the preferences and their editor in two public fields that another class assigns.
 * getString and putString only read and write through whatever instances are set at the moment of
 * the call.
 */
package adprefs

import android.content.SharedPreferences

/**
 * The mediation SDK's own preferences ("admsdk_sp"), opened by adsdk.AdManager.startLoading. Reads
 * give null and writes are dropped until then.
 */
object AdPreferences {
    @JvmField
    var mPrefs: SharedPreferences? = null

    @JvmField
    var mEditor: SharedPreferences.Editor? = null

    fun getString(key: String): String? = mPrefs?.getString(key, null)

    fun putString(key: String, value: String) {
        mEditor?.putString(key, value)?.apply()
    }
}
