/*
 * Tests WallpaperViewModel.applyWallpaper for the targets home_screen, screen_lock and all.
 * Results are read from its unlockFlow and bitmaps from the shadow WallpaperManager, with images
 * served by TestServer. A second test checks that WallpaperUtils.showSetAsChooser starts a chooser
 * wrapping an ACTION_ATTACH_DATA intent. That intent's data must be a content URI from the app's
 * file provider, with read permission granted.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWallpaperManager
import start.TestServer
import start.AppHostRunner
import start.waitFor
import java.io.File

/**
 * The opt-in is needed for GlobalScope, which the collector below is launched in.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(AppHostRunner::class)
class WallpaperTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var base: String

    /**
     * Image URLs are built by appending paths such as img/wallpaper/w1.png directly to base.
     */
    @Before fun setUp() { base = TestServer.url }

    @Test
    fun wallpaperIsSetAsHomeThenAsLockThenBoth() {
        val manager = shadowOf(WallpaperManager.getInstance(app))
        val viewModel = WallpaperViewModel()
        val outcomes = ArrayList<Any>()
        // Unconfined starts the collector at once on this thread, so it is subscribed before the
        // first applyWallpaper. Each outcome is appended, so the size of outcomes counts finished
        // calls.
        GlobalScope.launch(Dispatchers.Unconfined) { viewModel.unlockFlow.collect { outcomes.add(it) } }
        // This wallpaper names its image by wallpaperUrl with an id, while the third call uses
        // imageUrl with a key, so both forms are exercised.
        val wallpaper = Wallpaper(id = "w1", wallpaperUrl = base + "img/wallpaper/w1.png")

        viewModel.applyWallpaper(app, wallpaper, "home_screen")
        waitFor("home wallpaper") { outcomes.size == 1 }
        // Each outcome pairs the success flag with the target that was passed in.
        assertEquals(Pair(true, "home_screen"), outcomes[0])
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
        // Setting the home screen must leave the lock slot empty.
        assertNull(manager.getBitmap(WallpaperManager.FLAG_LOCK))

        viewModel.applyWallpaper(app, wallpaper, "screen_lock")
        waitFor("lock wallpaper") { outcomes.size == 2 }
        val lock: Bitmap = manager.getBitmap(WallpaperManager.FLAG_LOCK)!!
        // The lock bitmap must be a decoded image with real dimensions.
        assertTrue(lock.width > 0 && lock.height > 0)

        // reset empties both slots, so the all case is checked from nothing.
        ShadowWallpaperManager.reset()
        viewModel.applyWallpaper(app, Wallpaper(key = "w2", imageUrl = base + "img/wallpaper/w2.png"), "all")
        waitFor("both") { outcomes.size == 3 }
        assertEquals(Pair(true, "all"), outcomes[2])
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun setAsOffersTheChooserWithAFileProviderUri() {
        // The file's content does not matter here; it only has to exist for a URI to be made for
        // it.
        val file = File(app.filesDir, "set_as.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The dialog's fragment passes its activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(WallpaperUtils.showSetAsChooser(activity, file))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, target.action)
        val uri: Uri = target.data!!
        assertEquals("content", uri.scheme)
        // The authority begins with the app's package name, so the URI is served by the app's own
        // provider.
        assertEquals(app.packageName + ".com.lorvotec.widget.provider", uri.authority)
        // Without the read grant, the app chosen to receive the intent could not open the content
        // URI.
        assertTrue(target.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}

