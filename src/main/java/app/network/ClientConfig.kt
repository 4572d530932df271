/*
 * Holds the app's shared networking settings: one lazily built Retrofit client, a cache of the API
 * interfaces it creates, and the app and device values used in request parameters and headers.
 * Callers set appName, appKey, deviceId and appVersionCode first, because identity, sign and the
 * User-Agent string read them. getApi reads retrofit, which builds the client once under a lock.
 * The interceptors read sign, referer and getUserAgent on each request.
 */
package app.network

import ads2.DefaultValueProvider
import helpers.BatteryImageHelper
import android.content.res.Resources
import android.os.Build
import com.google.gson.Gson
import com.lorvotec.shortcut.common.utils.ProviderFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object ClientConfig {
    /** API interface instances made from [retrofit], keyed by the interface's class name. */
    val serviceCache: MutableMap<String, Any>? = ConcurrentHashMap()

    /**
     * Built on first read from the API client (DefaultValueProvider 13), the base URL
     * (DefaultValueProvider 15) and the app's Gson (ProviderFactory 1).
     */
    @get:Synchronized
    var retrofit: Retrofit? = null
        get() {
            // The getter is synchronized, so concurrent first reads build only one client;
            // assigning null makes the next read build a new one.
            if (field == null) {
                field = Retrofit.Builder()
                    .baseUrl(DefaultValueProvider(15).invoke() as String)
                    .client(DefaultValueProvider(13).invoke() as OkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(ProviderFactory(1).invoke() as Gson))
                    .build()
            }
            return field
        }

    /** The cached instance of API interface [T], created from [retrofit] on first use. */
    inline fun <reified T> getApi(): T {
        // The class's full name is the cache key, so each interface type maps to one shared
        // instance.
        val name = T::class.java.name
        serviceCache?.get(name)?.let { return it as T }
        // The !! cannot fail here, because the getter builds the client before returning it.
        val service = retrofit!!.create(T::class.java)
        serviceCache?.put(name, service as Any)
        return service
    }

    var appName: String? = null
    var appKey: String? = null
    var deviceId: String? = null
    var appVersionCode: Int = 0

    /**
     * Lazy, so the digits are fixed at first read; appName must be set by then or "null" is
     * appended. Each Build field adds one digit, its length mod 10: BRAND "google" (6) gives 6,
     * MODEL "Pixel 7" (7) gives 7, and appName "Wallpapers" (10) gives 0.
     */
    val identity: String by lazy {
        StringBuilder(15)
            .append(Build.BOARD.length % 10)
            .append(Build.BRAND.length % 10)
            .append(Build.DEVICE.length % 10)
            .append(Build.DISPLAY.length % 10)
            .append(Build.HOST.length % 10)
            .append(Build.ID.length % 10)
            .append(Build.MANUFACTURER.length % 10)
            .append(Build.MODEL.length % 10)
            .append(Build.PRODUCT.length % 10)
            .append(Build.TAGS.length % 10)
            .append(Build.TYPE.length % 10)
            .append(Build.USER.length % 10) //13 digits
            .append(appName?.length?.rem(10))
            .toString()
    }

    private var userAgent: String? = null
    private var cachedCountry: String? = null
    private var cachedLanguage: String? = null

    /**
     * The country and language are recorded in cachedCountry and cachedLanguage only when they
     * fall back to US and en. With appName "App", version 12, deviceId "d1", appKey "k", locale
     * DE/de, SDK 33 and 420 dpi, the result is "App/12 (d1/k) Country/DE Language/de
     * System/android Version/33 Screen/420".
     */
    fun buildUserAgent(): String {
        val localeInfo = Locale.getDefault()
        var isoCountryCode = localeInfo.country
        var isoLangCode = localeInfo.language
        if (!BatteryImageHelper.isValid(isoCountryCode)) {
            isoCountryCode = "US"
            cachedCountry = "US"
        }
        if (!BatteryImageHelper.isValid(isoLangCode)) {
            isoLangCode = "en"
            cachedLanguage = "en"
        }
        val realLocale = Locale.US
        val str = String.format(
            realLocale,
            "%1\$s/%2\$s (%3\$s/%4\$s) Country/%5\$s Language/%6\$s System/android Version/%7\$s Screen/%8\$s",
            appName,
            appVersionCode.toString(),
            deviceId,
            appKey,
            isoCountryCode,
            isoLangCode,
            Build.VERSION.SDK_INT.toString(),
            Resources.getSystem().displayMetrics.densityDpi.toString() + ""
        )
        return str
    }

    fun getUserAgent(): String {
        val localeInfo = Locale.getDefault()
        var isoCountryCode = localeInfo.country
        var isoLangCode = localeInfo.language
        if (!BatteryImageHelper.isValid(isoCountryCode)) {
            isoCountryCode = "US"
        }
        if (!BatteryImageHelper.isValid(isoLangCode)) {
            isoLangCode = "en"
        }
        // The cached string is dropped when the current locale, after the same fallback, differs
        // from the values buildUserAgent recorded.
        if (cachedCountry != isoCountryCode || cachedLanguage != isoLangCode) {
            userAgent = null
        }
        if (userAgent == null) {
            userAgent = buildUserAgent()
        }
        return userAgent!!
    }

    val referer by lazy {
        StringBuilder()
            .append("ws://")
            .append(BatteryImageHelper.nativeGetBaseUrl())
            .append("/")
            .toString()
    }

    /**
     * Lazy, so the sign is computed once from identity and appName and stays fixed for the
     * process.
     */
    val sign by lazy {
        BatteryImageHelper.nativeGenerateSign(identity + appName)
    }
}
