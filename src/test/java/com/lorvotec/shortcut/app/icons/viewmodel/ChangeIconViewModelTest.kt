/*
 * Exercises ChangeIconViewModel and ShortcutUtils without any screen. loadData runs to completion
 * under runBlocking before iconList is read. Its rows are passed to installIcons, and the
 * resulting pins are checked through ShortcutManager. The pinned intent is then replayed into
 * ChangeIconProxyActivity to see which app it starts. The last test pins one shortcut by hand to
 * check the id format and the pinned lookup.
 */
package com.lorvotec.shortcut.app.icons.viewmodel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.lorvotec.shortcut.app.icons.activity.ChangeIconProxyActivity
import com.lorvotec.shortcut.app.icons.manager.ShortcutUtils
import com.lorvotec.shortcut.app.icons.model.Icon
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppHostRunner
import start.installLauncherApp
import java.io.File

@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeIconViewModelTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on each access from the current test's application.
     */
    private val shortcuts get() = app.getSystemService(ShortcutManager::class.java)


    /**
     * Writes a 64×64 red PNG into filesDir and returns its path; NATIVE graphics makes compress
     * write real pixels, so the shortcut can be given an icon.
     */
    private fun iconFile(): String {
        val file = File(app.filesDir, "icon.png")
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 20 ms between checks; on timeout
     * it returns without failing, so the assertion after it reports the problem.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun packDetailMatchesIconsToInstalledAppsByPackageThenName() {
        installLauncherApp("com.example.camera", "Camera")
        installLauncherApp("com.example.notes", "Notes")
        val vm = ChangeIconViewModel()
        runBlocking {
            // Icon 1 matches by package and takes the installed label Camera as its name. Icon 2's
            // package is absent, but its name "notes" matches the label Notes regardless of case.
            // Icon 3 matches neither and keeps a null appInfo.
            vm.loadData(listOf(
                Icon("1", "Cam", null, "/a.png", "com.example.camera"),
                Icon("2", "notes", null, "/b.png", "com.other.notes"),
                Icon("3", "Phone", null, "/c.png", "com.example.phone"),
            ), false)
        }
        // The rows come back in input order, so the indexes line up with the icons above.
        val rows = vm.iconList.value!!
        assertEquals("com.example.camera", rows[0].appInfo?.activityInfo?.packageName)
        assertEquals("Camera", rows[0].name)
        assertEquals("com.example.notes", rows[1].appInfo?.activityInfo?.packageName)
        assertNull(rows[2].appInfo)
    }

    @Test
    fun installPinsShortcutsThatOpenTheMatchedAppThroughTheProxy() {
        installLauncherApp("com.example.camera", "Camera")
        val vm = ChangeIconViewModel()
        runBlocking { vm.loadData(listOf(Icon("1", "Camera", null, iconFile(), "com.example.camera")), false) }
        // The name is edited after loading, to show that the label follows the row's name while
        // the id follows the matched app.
        val row = vm.iconList.value!!.single().apply { name = "My Cam" }

        vm.installIcons(app, listOf(row))
        waitFor { shortcuts.pinnedShortcuts.isNotEmpty() }

        val pinned: ShortcutInfo = shortcuts.pinnedShortcuts.single()
        // The id is built from the package and the installed label, not from the edited name.
        assertEquals(ShortcutUtils.buildShortcutId("com.example.camera", "Camera"), pinned.id)
        assertEquals("My Cam", pinned.shortLabel)
        assertTrue(pinned.icon != null)
        assertEquals(ChangeIconProxyActivity::class.java.name, pinned.intent.component?.className)
        assertEquals("app://theme.icon/com.example.camera", pinned.intent.dataString)

        // Starting the proxy with the pinned intent must start the app's MainActivity and finish
        // the proxy.
        val proxy = Robolectric.buildActivity(ChangeIconProxyActivity::class.java, pinned.intent).setup().get()
        val started = shadowOf(proxy).nextStartedActivity
        assertEquals(ComponentName("com.example.camera", "com.example.camera.MainActivity"), started.component)
        assertTrue(proxy.isFinishing)
    }

    @Test
    fun pinnedCheckSeesOnlyPinnedShortcutsUnderTheBuiltId() {
        val id = ShortcutUtils.buildShortcutId("com.example.camera", "Camera")
        // The id is the decimal hashCode of the package followed by that of the label; either part
        // can be negative, so an id may contain minus signs.
        assertEquals("${"com.example.camera".hashCode()}${"Camera".hashCode()}", id)
        val info = ShortcutInfo.Builder(app, id).setShortLabel("Camera").setIntent(Intent(Intent.ACTION_VIEW)).build()
        // A dynamic shortcut under the same id is not yet pinned, and the check must not count it.
        shortcuts.addDynamicShortcuts(listOf(info))
        assertFalse(ShortcutUtils.isShortcutPinned(app, id))
        shortcuts.requestPinShortcut(info, null)
        // After the pin request, the same id reads as pinned.
        assertTrue(ShortcutUtils.isShortcutPinned(app, id))
        // A different label hashes to a different id, which is not pinned.
        assertFalse(ShortcutUtils.isShortcutPinned(app, ShortcutUtils.buildShortcutId("com.example.camera", "Cam")))
    }
}
