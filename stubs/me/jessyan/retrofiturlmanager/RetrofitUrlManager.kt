// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which is not served here. The
// library rewrites base URLs per request; the app sets no URL mappings, so this one passes the
// client builder through unchanged.
package me.jessyan.retrofiturlmanager

import okhttp3.OkHttpClient

class RetrofitUrlManager private constructor() {

    /**
     * Hands the builder back unchanged, whereas the library adds its URL-rewriting interceptor to
     * it.
     */
    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    companion object {
        private val instance = RetrofitUrlManager()

        @JvmStatic
        fun getInstance(): RetrofitUrlManager = instance
    }
}
