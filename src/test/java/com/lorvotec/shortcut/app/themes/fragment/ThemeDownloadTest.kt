package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.TestServer
import start.onMain
import java.time.Duration

@RunWith(AppHostRunner::class)
class ThemeDownloadTest {
    init { TestServer.url }

    @Test
    fun downloadShowsItsProgressToTheEndThenOpensTheDetail() {
        // As a subscriber, so the dialog's native ad (once the ad SDK has started) doesn't close it.
        SubscribeManager.subscribed = true
        val api = ClientConfig.getApi<ThemePackApi>()
        val theme = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_cute_02") } }.data!!.item
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val download = ThemeDownloadFragment().apply { arguments = Bundle().apply { putParcelable("theme", theme) } }
        download.show(activity.supportFragmentManager, "theme_download_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = download.dialog!!
        val bar = dialog.findViewById<ProgressBar>(R.id.progressBar)
        val text = dialog.findViewById<TextView>(R.id.progressText)

        // The button ignores taps within 500 ms of the last one (wall-clock time, which Robolectric's clock drives).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.findViewById<TextView>(R.id.tvThemePreview).performClick()
        val seen = ArrayList<Int>()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (seen.lastOrNull() != bar.progress) seen.add(bar.progress)
        }

        // Three steps that never go back, then 100, shown in the bar and its text.
        assertTrue("progress $seen", seen.size >= 4 && seen.zipWithNext().all { (a, b) -> a <= b })
        assertTrue(seen[1] in 15..98)
        assertEquals(100, seen.last())
        assertEquals("100%", text.text.toString())
        // At 100 the theme's detail opens and the download dialog closes.
        assertEquals(ThemeDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(activity.supportFragmentManager.findFragmentByTag("theme_download_dialog"))
        assertFalse(dialog.isShowing)
        SubscribeManager.subscribed = false
    }
}
