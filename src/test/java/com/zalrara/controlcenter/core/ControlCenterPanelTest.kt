package com.zalrara.controlcenter.core

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.screencapture.ScreenCaptureActivity
import com.zalrara.controlcenter.service.ControlCenterService
import com.zalrara.controlcenter.service.MediaProjectService
import com.zalrara.controlcenter.tool.createServiceEnableIntent
import com.zalrara.controlcenter.tool.parseControlCenterData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.dragOnEntrance
import start.swipeOpensPanel
import start.waitFor
import start.TestServer
import java.time.Duration

/** The control center panel over other apps: opened by a swipe on its entrance, and its tiles acting on the device. */
@RunWith(AppHostRunner::class)
class ControlCenterPanelTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var manager: ControlCenterManager

    /** A control center from the stand-in, installed, and its service running with the entrance shown. */
    @Before
    fun installedAndRunning() {
        // A device always has a screen brightness; Robolectric starts without one.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        val key = "control_center_02"
        ControlCenterDownloadManager.download(key, "Control 2", TestServer.url + "zip/$key.zip", null)
        waitFor("the download") { ControlCenterResourceManager.findByKey(key) != null }
        // As the preview screen does before installing: its component list, then installed.
        val data = ControlCenterResourceManager.findByKey(key)!!
        runBlocking { parseControlCenterData(data); ControlCenterResourceManager.setInstalled(data, true) }
        val service = Robolectric.buildService(ControlCenterService::class.java, createServiceEnableIntent(app)).create().startCommand(0, 1).get()
        manager = service.manager!!
        waitFor("the entrance") { manager.entranceShown }
    }

    private fun swipeFromTheRightEdge() {
        swipeOpensPanel(manager)
        waitFor("the panel's tiles") { manager.controlCenterView.findConnectivityView() != null }
    }

    @Test
    fun swipeOpensThePanelWhoseWifiTileFollowsTheDeviceAndOpensWifiSettings() {
        val wifi = app.getSystemService(WifiManager::class.java)
        wifi.isWifiEnabled = true
        swipeFromTheRightEdge()
        assertNotNull(manager.controlCenterView.parent)
        val tile = manager.controlCenterView.findConnectivityView()!!.binding.ivWifi
        waitFor("the Wi-Fi state") { manager.controlCenterView.wifiEnabled == true }
        assertEquals(R.drawable.bg_control_center_blue_checked, shadowOf(tile.background).createdFromResId)

        // Apps cannot switch Wi-Fi themselves since Android 10: the tile opens the system's Wi-Fi settings.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_WIFI_SETTINGS), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "WifiSettings" }
        })
        tile.performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity?.action)

        wifi.isWifiEnabled = false
        manager.controlCenterView.showControlCenter()
        waitFor("the Wi-Fi state") { manager.controlCenterView.wifiEnabled == false }
        assertEquals(R.drawable.bg_control_center_unchecked, shadowOf(tile.background).createdFromResId)
    }

    @Test
    fun aSlowDragAlongTheHandlesEdgeOpensNoPanel() {
        // Down the right edge in slow steps, then held still, so the release is no fling.
        dragOnEntrance(manager, listOf(200f, 220f, 300f, 450f, 600f, 600f, 600f).map { 20f to it }, 200L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(manager.centerShown)
    }

    @Test
    fun screenshotTileHandsTheCaptureGrantToMediaProjectService() {
        swipeFromTheRightEdge()
        manager.controlCenterView.findComponentView(14)!!.performClick()
        val capture = shadowOf(app).nextStartedActivity
        assertEquals(ScreenCaptureActivity::class.java.name, capture.component?.className)

        val activity = Robolectric.buildActivity(ScreenCaptureActivity::class.java, capture).setup().get()
        val consent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1, consent.requestCode)
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent("granted"))

        // Among the services started so far (the app's own start runs its ConfigurationService too).
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == MediaProjectService::class.java.name }
        assertEquals("action_start_capture", started.getStringExtra("control_center_service_action"))
        assertTrue(activity.isFinishing)
    }
}
