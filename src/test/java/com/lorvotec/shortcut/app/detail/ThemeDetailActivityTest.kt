/*
 * Fetches a theme from the test server through ThemePackApi and opens ThemeDetailActivity with it
 * as the "theme" extra. It checks that the screen stays open and hides the title bar's side
 * pictures. It also checks that four tabs show in the order wallpapers, icons, widgets, font icon,
 * and that moving the pager moves the selected tab.
 */
package com.lorvotec.shortcut.app.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import start.TestServer
import start.onMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Duration

@RunWith(AppHostRunner::class)
class ThemeDetailActivityTest {

    init { TestServer.url }

    @Test
    fun detailOpensWithItsTabs() {
        // A theme as the server describes it, as a tap on a list item hands it on.
        val api = ClientConfig.getApi<ThemePackApi>()
        // The request runs on Dispatchers.IO inside onMain. data!! fails the test if the response
        // has no data.
        val theme = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_cute_02") } }.data!!.item
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity::class.java).putExtra("theme", theme)
        val activity = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()
        // 300 ms of looper time lets the activity build its tabs and pager before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertFalse(activity.isFinishing)
        // The title bar's Mine and Help pictures have no job on this screen, so they don't show.
        assertFalse(activity.findViewById<View>(R.id.ivLeft).isShown || activity.findViewById<View>(R.id.ivRight).isShown)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The titles are compared with string resources, so the check holds in any locale.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(
            listOf(R.string.wallpapers, R.string.icons, R.string.widgets, R.string.font_icon).map { activity.getString(it) },
            titles
        )
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(4, pager.adapter!!.count)
        // Moving the pager to item 1 must bring the tab layout to position 1, which shows the two
        // are linked.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(1, tabs.selectedTabPosition)
    }
}
