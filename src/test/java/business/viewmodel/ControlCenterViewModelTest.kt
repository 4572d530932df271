/*
 * Checks that ControlCenterViewModel loads the control-center list from the test server in pages.
 * The first load fills twenty items, and a follow-up load appends one more. Every load goes
 * through the load helper. The helper starts listening to themesState before loadThemes is called,
 * so no state emitted during the call is missed.
 */
package business.viewmodel

import business.bean.ControlCenterItem
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppHostRunner
import start.TestServer
import start.onMain

/** The control-center list, through the app's client to the content server stand-in. */
@RunWith(AppHostRunner::class)
class ControlCenterViewModelTest {
    /**
     * Reading TestServer.url here makes sure the server is set up before the view model sends its
     * first request.
     */
    init { TestServer.url }

    /** As ControlCenterListFragment does: loadThemes, then the state it reports after loading. */
    private fun load(vm: ControlCenterViewModel, more: Boolean, category: String) = onMain {
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // watching themesState when loadThemes emits. A dispatched start could miss a Success that
        // is emitted quickly.
        val got = async(start = CoroutineStart.UNDISPATCHED) {
            vm.themesState.filter { it !is ControlCenterViewModel.ControlCenterState.LoadingState }.first()
        }
        vm.loadThemes(more, category)
        got.await()
    }

    @Test
    fun controlCenterListPagesFromServer() {
        val vm = ControlCenterViewModel()
        assertTrue(load(vm, false, "control_center") is ControlCenterViewModel.ControlCenterState.Success)
        assertEquals(20, vm.themes.size)
        assertEquals("control_center_01", (vm.themes.first() as ControlCenterItem).key)
        // more = true asks for the next page. The list grows from 20 to 21, so the second page
        // holds one item and it is appended after the first page.
        assertTrue(load(vm, true, "control_center") is ControlCenterViewModel.ControlCenterState.Success)
        assertEquals("control_center_21", (vm.themes.last() as ControlCenterItem).key)
        assertEquals(21, vm.themes.size)
    }
}
