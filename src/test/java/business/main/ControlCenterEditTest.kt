/*
 * Checks the control center editor's add and reset paths. The test saves an uninstalled-component
 * list holding only the torch for a downloaded control center, then opens
 * ControlCenterMainActivity for that key. It reads the preview through one sorted-key lambda.
 * Adding the torch from the install sheet grows the preview to three keys. Reset, confirmed in its
 * alert, returns the preview to the two saved keys and leaves edit mode.
 */
package business.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterLocalComponentDataSource
import dialog.EditAlertDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import start.TestServer
import start.downloadedControlCenter
import start.waitForClock

/** The control center editor: a component added from the add sheet joins the preview, and reset lays the saved layout out again. */
@RunWith(AppHostRunner::class)
class ControlCenterEditTest {
    /**
     * Held so tearDown can take the activity through pause, stop and destroy; it stays null if the
     * build never happened.
     */
    private var controller: ActivityController<ControlCenterMainActivity>? = null

    // Paused frames: the dialogs' transactions wait behind a frame, so the waits move the clock on.
    @Before
    fun setUp() {
        TestServer.url
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        // The activity's teardown callbacks run before the looper is drained.
        controller?.run { pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        // setPaused is static, so it is restored for the tests that follow.
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun componentAddedFromTheSheetJoinsThePreviewAndResetRestoresTheSavedLayout() {
        val key = "control_center_04"
        // The returned data's componentLocalList supplies the torch entry saved on the next line.
        val data = downloadedControlCenter(key, "Control 4")
        // An earlier saved edit took the torch tile off the grid.
        ControlCenterLocalComponentDataSource.saveUninstalledComponentData(key, data.componentLocalList.filter { it.key == "torch" })

        // As ControlCenterDetailActivity.navigateToMain opens the editor.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ControlCenterMainActivity::class.java)
            .putExtra("extra_control_center_main_key", key).putExtra("extra_control_center_coin_count", 100)
        val activity = Robolectric.buildActivity(ControlCenterMainActivity::class.java, intent).setup().also { controller = it }.get()
        // Sorting makes the comparison independent of grid order, and views without a
        // componentConfig are skipped.
        val shown = { activity.binding.preview.componentViews.mapNotNull { it.componentConfig?.key }.sorted() }
        waitForClock("the preview") { shown().isNotEmpty() }
        assertEquals(listOf("connectivity", "screenshot"), shown())

        activity.binding.llEdit.performClick()
        // Edit mode swaps the edit button for the edit bar (add, reset, save).
        assertTrue(activity.binding.llEditLayout.isShown && !activity.binding.llEdit.isShown)
        activity.binding.ivAdd.performClick()
        // The sheet's binding is null until its view is created, so the wait checks the binding,
        // not only the dialog reference.
        waitForClock("the add sheet") { activity.installDialog?.binding != null }
        val sheet = activity.installDialog!!
        // Only the torch was saved as uninstalled, so it is the one entry the sheet offers.
        assertEquals("torch", sheet.binding!!.tvTitle.text.toString())
        sheet.binding!!.tvAdd.performClick()
        waitForClock("the torch in the preview") { "torch" in shown() }
        assertEquals(listOf("connectivity", "screenshot", "torch"), shown())
        // With its only entry added, the sheet closes itself; waiting here lets that dismissal
        // finish before reset is tapped.
        waitForClock("the emptied sheet closing") { sheet.dialog?.isShowing != true }

        activity.binding.ivReset.performClick()
        // The alert is added through a fragment transaction, so it is found by tag only after that
        // transaction commits.
        waitForClock("the reset alert") { activity.supportFragmentManager.findFragmentByTag("EditAlertDialogFragment") != null }
        val alert = activity.supportFragmentManager.findFragmentByTag("EditAlertDialogFragment") as EditAlertDialogFragment
        // btnLeft is the alert button that carries out the reset.
        alert.dialog!!.findViewById<TextView>(R.id.btnLeft).performClick()
        // The preview is laid out again from the saved state: the torch is back off the grid.
        waitForClock("the saved layout") { shown().size == 2 }
        assertEquals(listOf("connectivity", "screenshot"), shown())
        // Reset also leaves edit mode: the edit button comes back and the edit bar hides.
        assertTrue(activity.binding.llEdit.isShown && !activity.binding.llEditLayout.isShown)
    }
}
