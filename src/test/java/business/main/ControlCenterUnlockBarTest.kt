/*
 * Checks the editor when a component is locked and when a subscription arrives while the editor is
 * open. The torch of a downloaded control center is locked, and it is passed as the component
 * extra. The test then expects the unlock bar, the bottom area, and an unlock sheet for the torch
 * that opens by itself. Setting both subscription values to true must hide the bar, clear the
 * sheet and unlock every previewed component. tearDown resets both values, since they are global
 * and would carry into later tests.
 */
package business.main

import android.content.Intent
import android.os.Looper
import androidx.core.view.isVisible
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import start.TestServer
import start.downloadedControlCenter
import start.waitForClock

/**
 * The editor of a control center with a locked component: the unlock bar shows, a panel tap on the
 * locked tile opens its unlock sheet, and subscribing unlocks the preview's tiles and hides the bar.
 */
@RunWith(AppHostRunner::class)
class ControlCenterUnlockBarTest {
    /**
     * Held so tearDown can take the activity through pause, stop and destroy; it stays null if the
     * build never happened.
     */
    private var controller: ActivityController<ControlCenterMainActivity>? = null

    @Before
    fun setUp() {
        TestServer.url
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        controller?.run { pause().stop().destroy() }
        SubscribeManager.subscribed = false
        SubscribeManager.subscribeStatusFlow.value = false
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun lockedComponentShowsTheUnlockBarAndItsSheetAndSubscribingUnlocksThePreview() {
        val key = "control_center_09"
        val data = downloadedControlCenter(key, "Control 9")
        val torch = data.componentLocalList.first { it.key == "torch" }
        // The rest of the test depends on the torch being locked in the downloaded data; the
        // message names the cause if not.
        assertFalse("the stand-in's torch tile is locked", torch.isUnlocked)

        // As ControlCenterCallbackHandler relaunches the app after a tap on the locked tile in the panel.
        val intent = Intent(RuntimeEnvironment.getApplication(), ControlCenterMainActivity::class.java)
            .putExtra("extra_control_center_main_key", key)
            .putExtra("extra_control_center_component_data", torch)
        // With the torch passed in, the unlock sheet is expected to open for it without any tap.
        val activity = Robolectric.buildActivity(ControlCenterMainActivity::class.java, intent).setup().also { controller = it }.get()
        val views = { activity.binding.preview.componentViews }
        waitForClock("the preview") { views().isNotEmpty() }
        assertTrue(activity.binding.tvUnlock.isVisible)
        assertTrue(activity.binding.clBottom.isVisible)
        waitForClock("the torch's unlock sheet") { activity.unlockDialog?.binding != null }
        assertEquals("torch", activity.unlockDialog!!.binding!!.tvTitle.text.toString())
        // Before any subscription, the torch's config in the preview is still locked.
        assertFalse(views().first { it.componentConfig?.key == "torch" }.componentConfig!!.isUnlocked)

        // The billing side reports a subscription: every component is unlocked at once.
        SubscribeManager.subscribed = true
        SubscribeManager.subscribeStatusFlow.value = true
        waitForClock("the unlock bar to hide") { !activity.binding.tvUnlock.isVisible }
        // The open sheet is gone and the activity's reference to it cleared.
        assertEquals(null, activity.unlockDialog)
        // Every component must be unlocked, and the torch must still be shown rather than dropped.
        assertTrue(views().all { it.componentConfig!!.isUnlocked })
        assertTrue(views().any { it.componentConfig?.key == "torch" })
    }
}
