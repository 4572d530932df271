/*
 * Tests ThemesViewModel and ThemePackApi against TestServer. It covers paging of a category by
 * offset, a failed next page that leaves the offset unchanged so it is asked for again, the empty
 * page for an unknown category, the error shape for an unknown detail key, and the query
 * parameters and header that the app's OkHttp client adds to each request. The page helper runs
 * loadData on IO while a collector, already subscribed to categoryState, takes the page that call
 * emits.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import androidx.work.AppUtils
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.model.ThemePackData
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppHostRunner
import start.TestServer
import start.onMain
import start.serverDown

/** The theme list and detail calls, through the app's client to the content server stand-in. */
@RunWith(AppHostRunner::class)
class ThemesViewModelTest {
    /**
     * Reading TestServer.url here runs its initialisation before any view model is built.
     */
    init { TestServer.url }

    /** As ThemeListFragment does: loadData on IO, the page arriving through categoryState. */
    private fun page(vm: ThemesViewModel, more: Boolean, category: String): ThemePackData = onMain {
        // UNDISPATCHED subscribes the collector before loadData runs, so first() returns the state
        // that call emits.
        val got = async(start = CoroutineStart.UNDISPATCHED) { vm.categoryState.first() }
        withContext(Dispatchers.IO) { vm.loadData(more, category) }
        // The cast fails the test if categoryState emits anything other than ThemePackData.
        got.await() as ThemePackData
    }

    /**
     * flattenThemePackItems turns the page's sections into one list. Every item must be a Theme
     * for its key to be read.
     */
    private fun keys(data: ThemePackData) = AppUtils.flattenThemePackItems(data.sections!!).map { (it as Theme).key }

    @Test
    fun themeListShowsServersFirstPageThenNextByOffset() {
        val vm = ThemesViewModel()
        val first = page(vm, false, "theme_new")
        assertEquals((1..20).map { "theme_new_%02d".format(it) }, keys(first))
        assertTrue(first.hasLoadMore)
        // currentPage counts themes received, not pages: 20 after the first page and 21 after the
        // second.
        assertEquals(20, vm.currentPage)

        val next = page(vm, true, "theme_new")
        assertEquals(listOf("theme_new_21"), keys(next))
        assertTrue(next.isLoadMore)
        assertEquals(21, vm.currentPage)
    }

    @Test
    fun aNextPageThatFailedIsAskedForAgain() {
        val vm = ThemesViewModel()
        page(vm, false, "theme_new")
        // Inside serverDown the request fails and the page comes back with no themes. currentPage
        // stays at 20, so the next call asks from offset 20 again and gets theme_new_21.
        assertTrue(keys(serverDown { page(vm, true, "theme_new") }).isEmpty())
        assertEquals(20, vm.currentPage)
        assertEquals(listOf("theme_new_21"), keys(page(vm, true, "theme_new")))
    }

    @Test
    fun unknownCategoryGivesEmptyPageAndUnknownKeyTheErrorShape() {
        val empty = page(ThemesViewModel(), false, "no_such_category")
        assertTrue(empty.sections!!.isEmpty())
        assertFalse(empty.hasLoadMore)

        val api = ClientConfig.getApi<ThemePackApi>()
        val missing = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("no_such_key") } }
        assertFalse(missing.isSuccessful)
        // An unknown key gives an unsuccessful response with null data rather than an exception.
        assertEquals(null, missing.data)
        val found = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_cute_02") } }
        assertEquals("theme_cute_02", found.data!!.item.key)
    }

    @Test
    fun commonParametersAndSignatureReachTheServer() {
        // The app's own client, with a network interceptor that sees the request as sent.
        var sent: Request? = null
        // newBuilder keeps the app client's interceptors. The added network interceptor therefore
        // sees the request after they have added their parameters and header.
        val client = (ClientConfig.retrofit!!.callFactory() as OkHttpClient).newBuilder()
            .addNetworkInterceptor { chain -> sent = chain.request(); chain.proceed(chain.request()) }
            .build()
        // The path is resolved against Retrofit's base URL, which points at TestServer.
        val url = ClientConfig.retrofit!!.baseUrl().resolve("/v1/api/pack/resource/theme_new_01")!!
        client.newCall(Request.Builder().url(url).build()).execute().use { assertTrue(it.isSuccessful) }
        val request = sent!!
        // The request's host and port must match TestServer's URL with its trailing slash dropped.
        assertEquals(TestServer.url.removeSuffix("/"), "http://" + request.url.host + ":" + request.url.port)
        assertEquals(ClientConfig.sign, request.url.queryParameter("sign"))
        assertEquals(ClientConfig.appVersionCode.toString(), request.url.queryParameter("appVersion"))
        // isDebug is sent as the text false.
        assertEquals("false", request.url.queryParameter("isDebug"))
        assertEquals(ClientConfig.getUserAgent(), request.header("User-Agent"))
    }
}
