/*
 * Loads the icon_pastel category through IconsViewModel from TestServer, then checks the three
 * pack keys emitted, in order, and the selected index.
 */
package com.lorvotec.shortcut.app.icons.viewmodel

import androidx.work.AppUtils
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.app.icons.model.IconList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.AppHostRunner
import start.TestServer
import start.onMain

/** The icon list, through the app's client to the content server stand-in. */
@RunWith(AppHostRunner::class)
class IconsViewModelTest {
    /**
     * A bare read, there only for touching TestServer before any request.
     */
    init { TestServer.url }

    @Test
    fun iconCategoryListsServersIcons() {
        val vm = IconsViewModel()
        val list = onMain {
            // UNDISPATCHED starts collecting at once, so the collector is already waiting before
            // loadData emits and cannot miss the value.
            val got = async(start = CoroutineStart.UNDISPATCHED) { vm.sharedDataFlow.first() }
            vm.loadData(false, "icon_pastel")
            got.await() as IconList
        }
        // The sections are flattened to their items before the keys are compared in order.
        val keys = AppUtils.flattenIconItems(list.sections!!).map { (it as IconBean).key }
        assertEquals(listOf("icon_pastel_01", "icon_pastel_02", "icon_pastel_03"), keys)
        assertEquals(3, vm.selectedIndex)
    }
}
