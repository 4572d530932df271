/*
 * Reads one JSON value from Remote Config and parses it with Gson into Data. It tries a key
 * suffixed with the language code first and falls back to the plain key. Data's only field is the
 * control center unlock config.
 */
package tool

import business.bean.ControlCenterUnlockConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import remoteconfig.RemoteConfig
import java.util.Locale

/** The language the app shows, as [FirebaseSourceHandler.getData] picks its data by. */
fun getCurrentLanguage(): String = Locale.getDefault().language

/**
 * The app's data served through Firebase Remote Config as one JSON object: the value of
 * `firebase_source_<language>`, or of `firebase_source` when that language has none.
 */
class FirebaseSourceHandler {

    class Data(
        @SerializedName("control_center_unlock_config")
        val controlCenterUnlockConfig: ControlCenterUnlockConfig?
    )

    /** Null when no value is served or it is not such an object. */
    fun getData(language: String): Data? {
        /**
         * An empty result for the language key falls back to the plain key. For example, "de"
         * tries firebase_source_de and then firebase_source.
         */
        val json = RemoteConfig.getString("firebase_source_$language", "").ifEmpty { RemoteConfig.getString("firebase_source", "") }
        /**
         * runCatching turns any Gson parse exception into null, so callers only have to handle a
         * null result.
         */
        return runCatching { Gson().fromJson(json, Data::class.java) }.getOrNull()
    }
}
