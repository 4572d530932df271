/*
 * Follows a control center from its editor to the running service. The test deletes the screenshot
 * tile by a synthetic tap on its delete handle, saves, and taps Enable; the editor finishing marks
 * the hand-off. It then takes the ControlCenterService start intent the app issued and runs that
 * service under Robolectric. Once the service's manager shows the entrance, the test swipes the
 * panel open and checks that only the connectivity and torch tiles remain.
 */
package business.main

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.zalrara.controlcenter.service.ControlCenterService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import start.AppHostRunner
import start.TestServer
import start.downloadedControlCenter
import start.swipeOpensPanel
import start.waitFor
import start.waitForClock

/** A control center edited and enabled in its editor: the service shows its entrance, and a swipe opens the panel with the tiles kept. */
@RunWith(AppHostRunner::class)
class ControlCenterEnableTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestServer.url
        ShadowChoreographer.setPaused(true)
        // The overlay permission is granted; a device always has a screen brightness.
        ShadowSettings.setCanDrawOverlays(true)
        // Stores a brightness of 128 in system settings so a value is present to read.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
    }

    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    /**
     * Returns the view and all its descendants depth-first, the view itself first; used to search
     * the tile's parent for the delete handle.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    @Test
    fun editedControlCenterEnabledShowsItsPanelWithTheTilesKept() {
        val key = "control_center_11"
        downloadedControlCenter(key, "Control 11")
        // As ControlCenterDetailActivity.navigateToMain opens the editor.
        val intent = Intent(app, ControlCenterMainActivity::class.java).putExtra("extra_control_center_main_key", key)
        val main = Robolectric.buildActivity(ControlCenterMainActivity::class.java, intent).setup().get()
        val preview = main.binding.preview
        val shown = { preview.componentViews.mapNotNull { it.componentConfig?.key }.sorted() }
        waitForClock("the preview") { shown().isNotEmpty() }
        assertEquals(listOf("connectivity", "screenshot", "torch"), shown())

        // Edit: a tap on the screenshot tile's delete mark takes it off the grid; Save keeps that.
        main.binding.llEdit.performClick()
        val tile = preview.componentViews.first { it.componentConfig?.key == "screenshot" }
        // A lambda, so the handle is searched again on each call; width above zero excludes a
        // handle that exists but has not been laid out.
        val handle = { all(tile.parent as View).firstOrNull { it.tag == "delete_handle" && it.width > 0 } }
        waitForClock("the delete mark") { handle() != null }
        // Touches are dispatched to the grid, two levels above the tile, so its own touch handling
        // decides what the tap hits.
        val grid = (tile.parent as View).parent as View
        val at = IntArray(2).also { handle()!!.getLocationOnScreen(it) }
        val origin = IntArray(2).also { grid.getLocationOnScreen(it) }
        // The tap lands on the handle's centre in grid coordinates: a handle at screen x 300 that
        // is 40 wide, over a grid at x 100, gives 300 - 100 + 20 = 220.
        val x = (at[0] - origin[0] + handle()!!.width / 2).toFloat()
        val y = (at[1] - origin[1] + handle()!!.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time form a tap; each event is recycled after
        // dispatch.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            MotionEvent.obtain(time, time, it, x, y, 0).apply { grid.dispatchTouchEvent(this); recycle() }
        }
        waitForClock("the tile off the grid") { "screenshot" !in shown() }
        main.binding.tvSave.performClick()

        // Enable applies it: the service it starts shows the entrance, whose swipe opens the panel.
        main.binding.tvEnable.performClick()
        // The editor finishing is the signal that Enable has done its work.
        waitFor("the success screen") { main.isFinishing }
        // Started services are popped one at a time until the control center service appears;
        // first throws if the queue empties without it.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == ControlCenterService::class.java.name }
        // The recorded intent is handed to a real service instance; startCommand passes flags 0
        // and start id 1.
        val service = Robolectric.buildService(ControlCenterService::class.java, started).create().startCommand(0, 1).get()
        // The manager must exist once the start command has run, or the test fails here.
        val manager = service.manager!!
        waitFor("the entrance") { manager.entranceShown }
        // Swipes the entrance to open the panel through the same manager.
        swipeOpensPanel(manager)
        // The screenshot stays off after save and enable, and the other two tiles remain.
        assertEquals(listOf("connectivity", "torch"), manager.controlCenterView.componentViews.mapNotNull { it.componentConfig?.key }.sorted())
    }
}
