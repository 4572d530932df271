/*
 * Runs ThemeListFragment for the theme_new category on a plain activity and checks two things.
 * First, a tap on the first theme opens either ThemePreviewFragment as a dialog or
 * SuperPreActivityOne, chosen by the remote value unlock_process_test. Second, scrolling to the
 * list's end appends a page holding theme_new_21. Remote values live in
 * FirebaseRemoteConfig.VALUES and are cached by RemoteConfigs. Both are therefore cleared around
 * each test, and the cache is cleared again after any value is set.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.TestServer
import start.waitForClock
import java.time.Duration

/** The themes list: its next page at its end, and a tap on a theme opening the preview that remote config `unlock_process_test` picks. */
@RunWith(AppHostRunner::class)
class ThemePreviewTest {
    @Before
    fun setUp() {
        TestServer.url
        FirebaseRemoteConfig.VALUES.clear()
        // The cache must be cleared along with VALUES, or a value read by an earlier test would
        // still be served.
        RemoteConfigs.clearCache()
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.VALUES.clear()
        RemoteConfigs.clearCache()
    }

    /**
     * Polls in real time, not looper time. Each round runs whatever is queued on the main looper,
     * then sleeps 20 ms so background work such as network calls can finish. After 15 seconds,
     * check throws with the awaited thing named.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The New category's list on a screen, once its first page is in. */
    private fun openList(): Pair<FragmentActivity, ThemeListFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = ThemeListFragment().apply {
            // These arguments select the category the list loads. For theme_new, TestServer serves
            // the keys theme_new_01 onward.
            arguments = Bundle().apply { putInt("theme_pos", 1); putString("theme_category_api", "theme_new") }
        }
        // commitNow attaches the fragment synchronously, so its view exists and its first load has
        // begun before the wait starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // The adapter's data can hold entries other than Theme, so the wait is for the first Theme
        // among them.
        waitFor("the themes") { list.themeAdapter.data.any { it is Theme } }
        return activity to list
    }

    /** The list of a category on a screen, with its first theme tapped. */
    private fun tapFirstTheme(): Pair<FragmentActivity, Theme> {
        val (activity, list) = openList()
        // Row 0 has a view holder only once the RecyclerView has laid it out, which the looper
        // idling inside waitFor brings about.
        waitFor("the first row") { list.binding.rvThemes.findViewHolderForAdapterPosition(0) != null }
        list.binding.rvThemes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to list.themeAdapter.data[0] as Theme
    }

    @Test
    fun unlockProcessTestPicksThePreviewScreen() {
        // The default group: the preview dialog over the list, holding the tapped theme.
        val (plain, theme) = tapFirstTheme()
        val dialog = plain.supportFragmentManager.findFragmentByTag("theme_preview_dialog") as ThemePreviewFragment
        assertEquals(theme.key, dialog.theme!!.key)
        assertTrue(dialog.dialog!!.isShowing)
        // This group starts no activity, so the preview lives only in the dialog.
        assertNull(shadowOf(plain).nextStartedActivity)

        // Group "1": the full-screen preview activity instead, and no dialog.
        FirebaseRemoteConfig.VALUES["unlock_process_test"] = "1"
        // Clearing the cache after setting the value makes the next tap read 1 rather than the
        // cached default.
        RemoteConfigs.clearCache()
        // A fresh activity and list are built, because the first activity still holds its dialog.
        val (other, _) = tapFirstTheme()
        assertEquals(SuperPreActivityOne::class.java.name, shadowOf(other).nextStartedActivity.component?.className)
        assertNull(other.supportFragmentManager.findFragmentByTag("theme_preview_dialog"))
    }

    @Test
    fun theListsEndAppendsTheNextPage() {
        val (_, list) = openList()
        // 100 ms of looper time lets the list lay out its first page before the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Scrolled to its end (20 themes a page), the list asks for the next page.
        list.binding.rvThemes.scrollToPosition(list.themeAdapter.itemCount - 1)
        waitForClock("the 21st theme") { list.themeAdapter.data.any { (it as? Theme)?.key == "theme_new_21" } }
        val at = list.themeAdapter.data.indexOfFirst { (it as? Theme)?.key == "theme_new_21" }
        // Scrolling to the new item and waiting for its view holder shows the appended row is
        // bound on screen, not only present in data.
        list.binding.rvThemes.scrollToPosition(at)
        waitForClock("its row") { list.binding.rvThemes.findViewHolderForAdapterPosition(at) != null }
        // 20 themes from the first page plus the single theme of the second make 21.
        assertEquals(21, list.themeAdapter.data.count { it is Theme })
    }
}
