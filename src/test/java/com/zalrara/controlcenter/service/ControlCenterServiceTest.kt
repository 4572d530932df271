package com.zalrara.controlcenter.service

import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.createServiceEnableIntent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.waitFor
import start.TestServer
import java.io.File

@RunWith(AppHostRunner::class)
class ControlCenterServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var base: String

    @Before fun setUp() { base = TestServer.url }

    @Test
    fun downloadedControlCenterIsInstalledAndTheServiceAddsItsOverlayWindows() {
        val key = "control_center_01"
        ControlCenterDownloadManager.download(key, "Control 1", base + "zip/$key.zip", null)
        waitFor("the download") { ControlCenterResourceManager.findByKey(key) != null }
        val dir = File(app.filesDir, "control_center/$key")
        assertTrue(dir.isDirectory)
        assertTrue(dir.walk().any { it.name == "v5.txt" })

        runBlocking { ControlCenterResourceManager.setInstalled(ControlCenterResourceManager.findByKey(key), true) }
        val controller = Robolectric.buildService(ControlCenterService::class.java, createServiceEnableIntent(app))
        val service = controller.create().startCommand(0, 1).get()
        val manager = service.manager!!
        waitFor("the entrance and toast windows") { manager.entranceShown && manager.toastShown }
        assertTrue(manager.entranceView.parent != null && manager.toastView.parent != null)
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, manager.entranceLayoutParams.type)
        assertTrue(shadowOf(service).isLastForegroundNotificationAttached || shadowOf(service).lastForegroundNotification != null)

        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.entranceView.parent == null && manager.toastView.parent == null)
    }

    @Test
    fun downloadFromABadUrlFailsAndCleansItsFiles() {
        val key = "control_center_404"
        val url = base + "zip/$key.zip"
        ControlCenterDownloadManager.download(key, "Missing", url, null)
        waitFor("the failure") { ControlCenterDownloadManager.downloadMap[url] == null }
        assertFalse(File(app.filesDir, "control_center/$key").exists())
        assertFalse(File(app.filesDir, "control_center").listFiles().orEmpty().any { it.name.startsWith(key) })
    }
}
