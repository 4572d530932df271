/*
 * Starts MainActivity, opens the icons tab and waits for a list fragment showing pack rows loaded
 * from TestServer, asserting that nothing was thrown uncaught in the meantime. It then taps the
 * first pack and builds the IconDetailActivity that the tap asked for. It checks that the first
 * row is matched to the dialer installed as Phone, then pins that row with its install button and
 * expects one shortcut labelled Phone.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.icons.model.IconBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import start.TestServer
import start.installLauncherApp
import start.uncaughtDuring
import start.waitForClock

/** The icons tab lists the server's packs; a pack's detail shows its rows matched to installed apps and pins one. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconsTabTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A bare read, there only for what touching TestServer does before MainActivity starts
        // loading.
        TestServer.url
        // Native ads pulse once the ad SDK has started: frames run only when the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun aPackFromTheIconsTabShowsItsRowsForInstalledAppsAndPinsOne() {
        // Installed before MainActivity starts, so the detail screen's first row can be matched to
        // it.
        installLauncherApp("com.android.dialer", "Phone")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var page: IconListFragment? = null
        // Throwables raised during the block are collected and returned instead of failing at
        // once; the list must come back empty.
        val failures = uncaughtDuring {
            main.findViewById<View>(R.id.navigationIcons).performClick()
            waitForClock("a list of packs") {
                // Only a resumed IconListFragment whose data holds an IconBean counts, since the
                // adapter's data is filtered by type and other children may be present.
                page = main.iconsFragment?.childFragmentManager?.fragments?.filterIsInstance<IconListFragment>()
                    ?.firstOrNull { it.isResumed && it.adapter.data.any { row -> row is IconBean } }
                page?.binding?.rvIcons?.findViewHolderForAdapterPosition(0) != null
            }
        }
        assertEquals(emptyList<Throwable>(), failures)

        page!!.binding.rvIcons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records the start without launching it, so the detail activity is built from
        // the recorded intent below.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(IconDetailActivity::class.java.name, opened.component?.className)
        val detail = Robolectric.buildActivity(IconDetailActivity::class.java, opened).setup().visible().get()
        val changer = detail.changeIconFragment!!
        // The Phone row is matched to the installed dialer and shows it.
        waitForClock("the Phone row drawn") { changer.binding.rvIcons.findViewHolderForAdapterPosition(0) != null && changer.iconAdapter.data[0].appInfo != null }
        val row = changer.binding.rvIcons.findViewHolderForAdapterPosition(0)!!.itemView
        // tvName shows the matched app's label, here the dialer installed as Phone.
        assertEquals("Phone", row.findViewById<TextView>(R.id.tvName).text.toString())

        row.findViewById<View>(R.id.btnInstall).performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        waitForClock("the pinned icon") { shortcuts.pinnedShortcuts.isNotEmpty() }
        // The pin takes the row's name as its label, and exactly one shortcut exists.
        assertEquals("Phone", shortcuts.pinnedShortcuts.single().shortLabel)
    }
}
