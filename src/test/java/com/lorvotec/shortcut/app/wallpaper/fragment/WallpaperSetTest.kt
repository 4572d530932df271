/*
 * Opens ThemeDetailActivity for a theme fetched from TestServer, taps install on its
 * WallpaperFragment, then taps the set-wallpaper button in the dialog that follows. It checks the
 * system wallpaper bitmap, the success toast, the dialog closing, the wallpaper's entry in
 * WallpaperLibrary and the theme's entry in ThemeRepository. Finally it builds
 * ThemeSuccessActivity from the started intent and expects it to list the theme's icon names in
 * order.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import android.app.WallpaperManager
import android.content.Intent
import android.os.Looper
import android.view.View
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.themes.ThemeRepository
import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperLibrary
import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppHostRunner
import start.TestServer
import start.onMain
import start.waitForClock
import java.time.Duration

/** A theme's wallpaper set from its detail: the toast, the library entries, the success screen with the theme's icons. */
@RunWith(AppHostRunner::class)
class WallpaperSetTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs main-looper work the test left queued, so it does not spill into the next test.
     */
    @After fun tearDown() { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun settingTheHomeScreenOpensTheSuccessScreenAndKeepsTheTheme() {
        TestServer.url
        val api = ClientConfig.getApi<ThemePackApi>()
        val theme = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_cute_02") } }.data!!.item
        // Every cached theme is removed, so the later ThemeRepository check can pass only if this
        // flow adds the theme.
        ThemeRepository.getCachedThemes()?.forEach { ThemeRepository.removeTheme(it) }
        val intent = Intent(app, ThemeDetailActivity::class.java).putExtra("theme", theme)
        // visible() attaches and shows the activity's window, so taps and the dialog behave as on
        // screen.
        val activity = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().visible().get()
        // single() fails unless exactly one WallpaperFragment is attached.
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<WallpaperFragment>().single()

        tab.binding.tvInstallWallpaper.performClick()
        waitForClock("the set dialog") { tab.setDialogFragment?.dialog?.isShowing == true }
        val dialog = tab.setDialogFragment!!
        // The buttons ignore taps within 500 ms of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.dialog!!.findViewById<View>(R.id.tvSetWallpaper).performClick()

        // (Screens started for other reasons, as by detail screens that earlier tests left open, are passed over.)
        val started = ArrayList<Intent>()
        // The success screen is recognised by its class together with a source extra of wall.
        val isSuccess = { it: Intent -> it.component?.className == ThemeSuccessActivity::class.java.name && it.getStringExtra("source") == "wall" }
        waitForClock("the success screen") {
            // nextStartedActivity returns null once no intent is left, which ends the sequence.
            // Each round therefore drains every intent started since the last round.
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started.add(it) }
            started.any(isSuccess)
        }
        val success = started.first(isSuccess)
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals(activity.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast())
        // isShowing != true accepts both a dismissed dialog and one already gone to null.
        assertTrue(dialog.dialog?.isShowing != true)
        // Equality with toWallpaper(theme) ties the stored library entry to this theme.
        assertTrue(WallpaperLibrary.getWallpaperLibrary().any { it == WallpaperLibrary.toWallpaper(theme) })
        // Awaited rather than asserted at once, giving the repository write time to land.
        waitForClock("the theme in the library") { ThemeRepository.getCachedThemes().orEmpty().any { it.key == theme.key } }

        // The success screen offers the theme's icons next.
        val screen = Robolectric.buildActivity(ThemeSuccessActivity::class.java, success).setup().get()
        waitForClock("the theme's icons") { screen.iconAdapter.data.isNotEmpty() }
        // The adapter holds icon names, compared in the theme's own icon order.
        assertEquals(theme.themeIcons!!.map { it.name }, screen.iconAdapter.data)
    }
}
