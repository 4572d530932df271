/*
 * Offers static helpers that hold no state. The server address is re-read from the system property
 * on every call, so setting it takes effect at once. The id helpers turn null into an empty
 * string.
 */
package helpers

import java.net.URI
import java.security.MessageDigest

/**
 * Stands in for the app's native helper (its library is not in the tree), in plain Kotlin: the
 * server address comes from the system property [SERVER_PROPERTY] (host:port, default
 * [DEFAULT_SERVER]) and signatures are the MD5 hex of their input.
 */
object BatteryImageHelper {
    const val SERVER_PROPERTY = "app.server"
    const val DEFAULT_SERVER = "localhost:8089"

    /** host:port of the content server. */
    @JvmStatic
    fun nativeGetBaseUrl(): String = System.getProperty(SERVER_PROPERTY) ?: DEFAULT_SERVER

    /**
     * The signature is just the hash of input, so equal inputs always give equal signatures.
     */
    @JvmStatic
    fun nativeGenerateSign(input: String): String = hash(input)

    /** MD5 of the UTF-8 bytes, as 32 lower-case hex digits. */
    @JvmStatic
    fun hash(input: String): String =
        MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /** A locale code is usable in the user agent when it is non-empty ASCII letters only. */
    @JvmStatic
    fun isValid(code: String?): Boolean =
        !code.isNullOrEmpty() && code.all { it in 'a'..'z' || it in 'A'..'Z' }

    @JvmStatic
    fun getObid(source: Any?): String = source?.toString().orEmpty()

    @JvmStatic
    fun getDuid(deviceId: String?): String = deviceId.orEmpty()

    /**
     * Points a URL on an `*.example` host at the content server named by [SERVER_PROPERTY], keeping
     * its path and query; other URLs are returned unchanged.
     */
    @JvmStatic
    fun serverUrl(url: String): String {
        val uri = URI(url)
        // Example: with the property unset, host img.example, path /a/b.png and query w=1 give
        // scheme http, authority localhost:8089, and the same path and query. The original scheme,
        // port and fragment are not carried over. An unparsable URL makes the URI constructor
        // throw URISyntaxException.
        if (uri.host?.endsWith(".example") != true) return url
        return "http://" + nativeGetBaseUrl() + uri.rawPath.orEmpty() +
            (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
