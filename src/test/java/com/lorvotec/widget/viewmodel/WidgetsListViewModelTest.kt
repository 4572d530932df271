package com.lorvotec.widget.viewmodel

import com.lorvotec.widget.model.WidgetsListBean
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.AppHostRunner
import start.TestServer
import start.onMain
import start.serverDown

/** The widget page and a widget category, through the app's client to the content server stand-in. */
@RunWith(AppHostRunner::class)
class WidgetsListViewModelTest {
    init { TestServer.url }

    private fun load(vm: WidgetsListViewModel, action: suspend () -> Unit): WidgetsListBean = onMain {
        val got = async(start = CoroutineStart.UNDISPATCHED) { vm.categories.first() }
        action()
        got.await()!!
    }

    @Test
    fun widgetPageAndCategoryComeFromServer() {
        val vm = WidgetsListViewModel()
        val page = load(vm) { vm.loadCategory() }
        assertEquals(listOf("widget_new", "widget_clock", "widget_photo"), page.sections!!.map { it.key })

        val clock = load(vm) { vm.loadData("widget_clock", false) }
        assertEquals(listOf("widget_clock_01", "widget_clock_02", "widget_clock_03"), clock.sections!!.single().items!!.map { it.key })
        assertEquals(3, vm.page)
    }

    @Test
    fun aNextPageThatFailedIsAskedForAgain() {
        val vm = WidgetsListViewModel()
        load(vm) { vm.loadData("widget_clock", false) }
        assertEquals(0, serverDown { load(vm) { vm.loadData("widget_clock", true) } }.sections.orEmpty().size)
        assertEquals(3, vm.page)
        assertEquals(0, load(vm) { vm.loadData("widget_clock", true) }.sections!!.single().items.orEmpty().size)
    }
}
