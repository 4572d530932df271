/*
 * Drives MainActivity's home screen and checks five things. Each bottom button shows its page. The
 * button order follows the tab_order_control remote value and falls back to the default when the
 * JSON is malformed. Launch extras choose the starting tab or open the control center screen. Back
 * finishes the activity. home builds a fresh activity on every call and records it in opened, and
 * waitUntil pumps the main looper until a condition holds or 10 s pass.
 */
package com.lorvotec.shortcut

import android.content.Intent
import android.os.Looper
import androidx.constraintlayout.helper.widget.Flow
import androidx.fragment.app.Fragment
import business.main.ControlCenterMainActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import start.TestServer
import java.time.Duration

/** The home screen: its five tabs, their order from remote config, the extras that pick one, and back. */
@RunWith(AppHostRunner::class)
class HomeTest {

    private val opened = ArrayList<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        TestServer.url
        ActivityTracker.activities.clear()
        FirebaseRemoteConfig.VALUES.clear()
        RemoteConfigs.clearCache()
        // The cached order is emptied along with the cache, so the order is read again from VALUES
        // when the next home screen is built.
        RemoteConfigs.tabOrderControl = ""
        SubscribeManager.subscribed = false
        // Frames at vsync times only, so the home screen's endless ad animation lets idle passes end.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        // VALUES is cleared after each test as well, because the tab-order test leaves a broken
        // JSON in it.
        FirebaseRemoteConfig.VALUES.clear()
        ShadowChoreographer.setPaused(false)
    }

    /**
     * The default empty Intent gets its class set here, so callers pass only extras.
     */
    private fun home(intent: Intent = Intent()): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            .also { opened += it }.setup().get()

    /**
     * Returns the condition's final value, so after the deadline a caller's assertion fails with
     * false rather than this method throwing.
     */
    private fun waitUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return done()
    }

    /** A tab's page is on screen with its tabs filled (from the content server, or the library's own pages). */
    private fun shows(fragment: Fragment?) = fragment != null && fragment.isVisible &&
        (fragment.requireView().findViewById<TabLayout>(R.id.tabLayout)?.tabCount ?: 0) > 0

    @Test
    fun eachTabShowsItsContent() {
        val main = home()
        // Pages are given as lambdas, so each fragment is read after its button is clicked. Themes
        // comes last, so the loop ends back on the first tab of the default order.
        val tabs = listOf(
            R.id.navigationIcons to { main.iconsFragment },
            R.id.navigationWidgets to { main.widgetsFragment },
            R.id.navigationControlCenter to { main.controlCentersFragment },
            R.id.navigationSetting to { main.settingFragment },
            R.id.navigationThemes to { main.themesFragment },
        )
        for ((button, page) in tabs) {
            main.findViewById<android.view.View>(button).performClick()
            // The button's resource entry name is the failure message, naming the tab that did not
            // show.
            assertTrue(main.resources.getResourceEntryName(button), waitUntil { shows(page()) })
            assertTrue(main.findViewById<android.view.View>(button).isSelected)
        }
    }

    @Test
    fun tabOrderComesFromRemoteConfigAndBadJsonKeepsTheDefault() {
        val default = intArrayOf(R.id.navigationThemes, R.id.navigationIcons, R.id.navigationWidgets, R.id.navigationControlCenter, R.id.navigationSetting)
        // The keys map to buttons as the assertion below shows: mine to the settings button, ios26
        // to the control center button, and the others by their names.
        FirebaseRemoteConfig.VALUES["tab_order_control"] = """{"taborder":["mine","widgets","icons","themes","ios26"]}"""
        val ordered = home().findViewById<Flow>(R.id.flowNavigation).referencedIds
        assertEquals(
            listOf(R.id.navigationSetting, R.id.navigationWidgets, R.id.navigationIcons, R.id.navigationThemes, R.id.navigationControlCenter),
            ordered.toList()
        )

        // Clearing the cached order makes the next home screen parse the new value instead of
        // reusing the first one.
        RemoteConfigs.tabOrderControl = ""
        // The JSON is cut off after "widgets", so parsing fails and the default order stays.
        FirebaseRemoteConfig.VALUES["tab_order_control"] = """{"taborder":["mine","widgets""""
        assertEquals(default.toList(), home().findViewById<Flow>(R.id.flowNavigation).referencedIds.toList())
    }

    @Test
    fun extrasPickTheTabAndOpenTheControlCenter() {
        // select_tab picks the starting tab by its name.
        assertEquals("icons", home(Intent().putExtra("select_tab", "icons")).currentTab)

        // source control_center selects the control center tab and also starts
        // ControlCenterMainActivity. The item key is passed on under the same extra name.
        val main = home(Intent().putExtra("source", "control_center").putExtra("extra_control_center_main_key", "control_center_01"))
        assertEquals("control_center", main.currentTab)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ControlCenterMainActivity::class.java.name, next.component?.className)
        assertEquals("control_center_01", next.getStringExtra("extra_control_center_main_key"))
    }

    @Test
    fun backOnHomeClosesEveryScreen() {
        val main = home()
        @Suppress("DEPRECATION")
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
