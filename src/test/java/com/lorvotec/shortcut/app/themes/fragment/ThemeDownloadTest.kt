/*
 * Drives ThemeDownloadFragment on a plain FragmentActivity, with the ad SDK started and frame
 * callbacks paused. A theme detail is fetched from TestServer through ThemePackApi and passed to
 * the sheet as its argument. The test waits for the sheet's native ad, taps Get, then samples the
 * progress bar every 100 ms for four seconds of looper time. The samples must rise to 100, after
 * which ThemeDetailActivity is started and the sheet is gone.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.common.ad.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import start.startAds
import start.TestServer
import start.onMain
import start.waitForClock
import java.time.Duration

/** The theme download sheet, for a non-subscriber with the ad SDK started as on a real start. */
@RunWith(AppHostRunner::class)
class ThemeDownloadTest {
    @Before
    fun setUp() {
        TestServer.url
        // With the choreographer paused, frame callbacks run only as the main looper's clock is
        // advanced, so the idleFor calls below step them in time.
        ShadowChoreographer.setPaused(true)
        startAds()
    }

    @After
    fun tearDown() {
        // The flag is reset and queued main-thread work is run so that neither carries into the
        // next test. The choreographer is unpaused only after that drain.
        AdManager.foregroundFlag = false
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun sheetShowsItsAdThenGetDownloadsToTheEndAndOpensTheDetail() {
        val api = ClientConfig.getApi<ThemePackApi>()
        // The detail call runs on IO inside onMain, and data!! fails the test at once if the
        // response carries no data.
        val theme = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_cute_02") } }.data!!.item
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val download = ThemeDownloadFragment().apply { arguments = Bundle().apply { putParcelable("theme", theme) } }
        download.show(activity.supportFragmentManager, "theme_download_dialog")
        waitForClock("the sheet") { download.dialog != null }
        val dialog = download.dialog!!
        val bar = dialog.findViewById<ProgressBar>(R.id.progressBar)
        val text = dialog.findViewById<TextView>(R.id.progressText)

        // Its native ad loads and is shown in the sheet, which stays open.
        waitForClock("the sheet's ad") { dialog.findViewById<ViewGroup>(R.id.adLayout).childCount > 0 }
        // One more second of looper time shows the sheet is not dismissed once the ad has been
        // placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(dialog.isShowing)

        dialog.findViewById<android.view.View>(R.id.getButton).performClick()
        val seen = ArrayList<Int>()
        // 40 steps of 100 ms cover four seconds. A value is recorded only when it differs from the
        // last one, so bar readings of 0, 0, 40, 40, 100 give seen = [0, 40, 100].
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (seen.lastOrNull() != bar.progress) seen.add(bar.progress)
        }

        // From 0, three steps that never go back, then 100, shown in the bar and its text.
        assertTrue("progress $seen", seen.size >= 4 && seen.zipWithNext().all { (a, b) -> a <= b })
        // The first step after 0 must be a real partial value, neither near the start nor already
        // at the end.
        assertTrue(seen[1] in 15..98)
        assertEquals(100, seen.last())
        assertEquals("100%", text.text.toString())
        // At 100 the theme's detail opens and the download sheet closes.
        assertEquals(ThemeDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(activity.supportFragmentManager.findFragmentByTag("theme_download_dialog"))
        assertFalse(dialog.isShowing)
    }
}
