/*
 * Installs a free two-icon pack from IconDetailActivity and follows the pin flow through to
 * ThemeSuccessActivity. Both apps are installed before the activity starts, so each row can match.
 * The test selects both rows and taps Install All. For each pin it waits for the shortcut to
 * appear, then pauses and resumes the activity as a return from the launcher would. Only after the
 * second resume does the success screen start, with "icon_detail" as its source.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.icons.model.Icon
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity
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
import start.installLauncherApp
import start.waitFor
import java.io.File
import java.time.Duration

/**
 * A free icon pack installed from IconDetailActivity: each pin's confirmation pauses and resumes the
 * screen, which pins the next icon, and once the last pin is back the success screen opens.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconInstallSuccessTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Native ads of the detail screen pulse once the ad SDK has started: frames run only on idleFor.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        // Drains queued work for the default 300 ms while frames are still paused.
        idle()
        ShadowChoreographer.setPaused(false)
    }

    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))


    /**
     * Writes a 64×64 solid blue PNG into filesDir and returns its path; NATIVE graphics makes
     * compress encode real pixels, so the icons have an image. Both icons call it and share the
     * one file, each call overwriting it.
     */
    private fun iconFile(): String {
        val file = File(app.filesDir, "pack_t2_icon.png")
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    fun installingThePackOpensTheSuccessScreenOnceThePinIsConfirmed() {
        installLauncherApp("com.example.t2camera", "T2Camera")
        installLauncherApp("com.example.t2phone", "T2Phone")
        val pack = IconBean(0, "pack_t2", "Free pack", 0,
            listOf(Icon("pack_t2_cam", "T2Camera", null, iconFile(), "com.example.t2camera"),
                Icon("pack_t2_phone", "T2Phone", null, iconFile(), "com.example.t2phone")),
            null, "Free pack", 1, null, null, "pack_t2", null)
        val intent = Intent(app, IconDetailActivity::class.java).putExtra("icon", pack)
        val controller = Robolectric.buildActivity(IconDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        val fragment = activity.changeIconFragment!!
        // Both rows are matched first; the selection check below expects exactly 2.
        waitFor("the pack's rows matched to their apps") { fragment.iconAdapter.data.count { it.appInfo != null } == 2 }

        fragment.binding.tvSelect.performClick()
        waitFor("the rows selected") { fragment.iconAdapter.selectedIcons.size == 2 }
        fragment.binding.tvInstallAll.performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // Shortcut n+1 is awaited only after the resume that follows shortcut n; the exact count
        // checks that each step pins only one shortcut.
        for (n in 1..2) {
            waitFor("shortcut $n pinned") { shortcuts.pinnedShortcuts.size == n }
            // Back from the launcher's pin dialog: the next icon is pinned, or the last reports the install.
            controller.pause().resume()
        }
        var started: Intent? = null
        waitFor("the success screen") {
            // Each check moves the paused clock 100 ms, so posted work that leads to the start can
            // run.
            idle(100)
            // The first started intent seen is kept, because nextStartedActivity gives each one
            // out only once.
            started = started ?: shadowOf(activity).nextStartedActivity
            started?.component?.className == ThemeSuccessActivity::class.java.name
        }
        assertEquals("icon_detail", started!!.getStringExtra("source"))
    }
}
