/*
 * OkHttp interceptor that appends a sign query parameter to every outgoing request URL and
 * replaces its User-Agent and User-Key headers.
 */
package com.zalrara.controlcenter.net

import okhttp3.Interceptor
import okhttp3.Response

class SignInterceptor(
    @JvmField val sign: String,
    @JvmField val ua: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().let { request ->
            val urlBuilder = request.url.newBuilder()
            val requestBuilder = request.newBuilder()
            urlBuilder.addEncodedQueryParameter("sign", sign)
            // Removing before adding keeps exactly one User-Agent header, since addHeader alone
            // would keep an existing value alongside.
            requestBuilder.removeHeader("User-Agent")
            requestBuilder.addHeader("User-Agent", ua)
            requestBuilder.removeHeader("User-Key")
            requestBuilder.addHeader(
                "User-Key",
                "111"
            )
            chain.proceed(requestBuilder.url(urlBuilder.build()).build())
        }
}
