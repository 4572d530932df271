/*
 * Replaces the User-Agent and Referer headers with ClientConfig's values. The URL is rebuilt from
 * its own builder without any change, so it stays the same.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 请求header拦截
 */
class HeaderInterceptor internal constructor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originUrl = request.url
        val builder = originUrl.newBuilder()

        val requestBuilder = request.newBuilder()
        requestBuilder.removeHeader("User-Agent")
        requestBuilder.addHeader("User-Agent", ClientConfig.getUserAgent())
        requestBuilder.removeHeader("Referer")
        requestBuilder.addHeader("Referer", ClientConfig.referer)
        val url = builder.build()
        return chain.proceed(requestBuilder.url(url).build())
    }
}
