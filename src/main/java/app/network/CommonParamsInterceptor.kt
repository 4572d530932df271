/*
 * Adds the app's common parameters to outgoing requests: for GET they go into the URL query, and
 * for POST they are appended to a rebuilt form body. Every request, whatever its method, also gets
 * fixed connection, charset and language headers, and its User-Agent is replaced with the one from
 * ClientConfig. The values come from ClientConfig, BatteryImageHelper and the current default
 * locale, and are read again on each request.
 */
package app.network

import android.os.Build
import com.lorvotec.shortcut.common.utils.ConnectivityClickListener
import helpers.BatteryImageHelper
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

/**
 * 公共参数拦截器
 */
class CommonParamsInterceptor internal constructor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val method = request.method
        val builder = request.newBuilder()
        if ("GET" == method) {
            val urlBuilder = url.newBuilder()
            // The sign is added as already encoded, so OkHttp does not percent-encode it again;
            // the other values are encoded. A null appKey gives a bare "appKey" name with no
            // value.
            urlBuilder.addEncodedQueryParameter("sign", ClientConfig.sign)
            urlBuilder.addQueryParameter("obid", BatteryImageHelper.getObid(ConnectivityClickListener.obidSource))
            urlBuilder.addQueryParameter("duid", BatteryImageHelper.getDuid(ClientConfig.deviceId))
            urlBuilder.addQueryParameter("appKey", ClientConfig.appKey)
            // The raw locale is used here, without the US and en fallback that the User-Agent
            // applies.
            urlBuilder.addQueryParameter("nation", Locale.getDefault().country)
            urlBuilder.addQueryParameter("androidVersion", Build.VERSION.SDK)
            urlBuilder.addQueryParameter("language", Locale.getDefault().language)
            urlBuilder.addQueryParameter("manufacturer", Build.MANUFACTURER)
            urlBuilder.addQueryParameter("appVersion", ClientConfig.appVersionCode.toString())
            urlBuilder.addQueryParameter("channel", "com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k")
            urlBuilder.addQueryParameter("packageName", "com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k")
            urlBuilder.addQueryParameter("isDebug", "false")
            builder.url(urlBuilder.build())
        } else if ("POST" == method) {
            // The form is rebuilt because a FormBody cannot be changed.
            val paramBuilder = FormBody.Builder()

            // Only form fields are copied. A body of any other type is not copied, so the request
            // is sent with only the common fields.
            if (request.body is FormBody) {
                val body = request.body as FormBody?
                for (i in 0 until body!!.size) {
                    paramBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
                }
            }
            // addEncoded inserts the values exactly as given, without percent-encoding.
            paramBuilder.addEncoded("sign", ClientConfig.sign)
            paramBuilder.addEncoded("obid", BatteryImageHelper.getObid(ConnectivityClickListener.obidSource))
            paramBuilder.addEncoded("duid", BatteryImageHelper.getDuid(ClientConfig.deviceId))
            // Unlike the GET branch, a null appKey leaves the field out.
            if (ClientConfig.appKey != null) {
                paramBuilder.addEncoded("appKey", ClientConfig.appKey!!)
            }
            paramBuilder.addEncoded("nation", Locale.getDefault().country)
            paramBuilder.addEncoded("androidVersion", Build.VERSION.SDK)
            paramBuilder.addEncoded("language", Locale.getDefault().language)
            paramBuilder.addEncoded("manufacturer", Build.MANUFACTURER)
            paramBuilder.addEncoded("appVersion", ClientConfig.appVersionCode.toString())
            paramBuilder.addEncoded("channel", "com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k")
            paramBuilder.addEncoded("packageName", "com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k")
            paramBuilder.addEncoded("isDebug", "false")
            builder.post(paramBuilder.build())
        }
        // These are added, not set, so a header already on the request ends up with two values.
        builder.addHeader("connection", "Keep-Alive")
        builder.addHeader("Accept-Charset", "UTF-8")
        builder.addHeader("Accept-Language", Locale.getDefault().toString())

        // Removing first leaves exactly one User-Agent header.
        builder.removeHeader("User-Agent")
        builder.addHeader("User-Agent", ClientConfig.getUserAgent())
        return chain.proceed(builder.build())
    }
}
