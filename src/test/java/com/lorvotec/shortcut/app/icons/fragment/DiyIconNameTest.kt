/*
 * Opens DiyIconDetailActivity for a white DIY icon with the Camera app installed, then opens the
 * rename dialog of the template's second row. It checks that a blank name is refused, and that a
 * padded name is trimmed and stored both on the row and in the adapter's name list. The dialog is
 * read from the fragment's diyData field. waitFor and idle drive the main looper by advancing its
 * clock.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.activity.DiyIconDetailActivity
import com.lorvotec.shortcut.app.icons.model.DiyIconData
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppHostRunner
import start.installLauncherApp
import java.time.Duration

/** Renaming a DIY icon row through the rename dialog (NameDialogClickListener on its OK button). */
@RunWith(AppHostRunner::class)
class DiyIconNameTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // No ads on the DIY screen, so the main looper can settle.
        SubscribeManager.subscribed = true
    }

    @After
    fun tearDown() {
        SubscribeManager.subscribed = false
        // Flushes 300 ms of queued work after the flag is cleared.
        idle()
    }

    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls for up to 10 s of real time, advancing the main looper 50 ms on each pass and sleeping
     * 20 ms so background work can finish. check throws with the description when the time runs
     * out.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            idle(50)
            Thread.sleep(20)
        }
    }


    @Test
    fun anEmptyNameIsRefusedAndANameIsAccepted() {
        // The app of the template's second row (Camera), so that row is a real one to rename.
        installLauncherApp("com.android.camera2", "Camera")
        val intent = Intent(app, DiyIconDetailActivity::class.java).putExtra("icon", DiyIconData(iconColor = Color.WHITE))
        val activity = Robolectric.buildActivity(DiyIconDetailActivity::class.java, intent).setup().get()
        val diy = activity.supportFragmentManager.fragments.filterIsInstance<DiyChangeIconFragment>().single()
        waitFor("the second row") { diy.binding.rvIcons.findViewHolderForAdapterPosition(1) != null }
        // The row object is held, so its name can be checked after the dialog changes it.
        val row = diy.iconAdapter.data[1]
        val oldName = row.name

        diy.binding.rvIcons.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_change_name).performClick()
        idle()
        // The !! fails the test if the click opened no dialog into diyData.
        val dialog = diy.diyData!!
        assertTrue(dialog.isShowing)
        val name = dialog.findViewById<EditText>(R.id.etName)
        val ok = dialog.findViewById<View>(R.id.ok)

        // Blank input is refused: a toast, the dialog stays, the row keeps its name, nothing is pinned.
        name.setText("   ")
        ok.performClick()
        idle()
        assertEquals(app.getString(R.string.custom_please_enter_name), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals(oldName, row.name)
        assertTrue(app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.isEmpty())

        // A name is accepted trimmed, on the row it was opened for, and the dialog closes.
        name.setText("  My Camera ")
        ok.performClick()
        idle()
        assertFalse(dialog.isShowing)
        // The two leading spaces and the one trailing space are dropped: "  My Camera " becomes
        // "My Camera".
        assertEquals("My Camera", row.name)
        // appNames is indexed like the rows, so index 1 is the renamed second row.
        assertEquals("My Camera", diy.iconAdapter.appNames[1])
    }
}
