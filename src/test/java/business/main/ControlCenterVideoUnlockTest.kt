/*
 * Checks the rewarded-video path of the editor's unlock sheet. Ads are started in setUp, then a
 * downloaded control center is opened in ControlCenterMainActivity and its torch confirmed locked
 * in the preview. The unlock bar and then the sheet's own unlock button are tapped. The test
 * passes once the torch's config reads unlocked. tearDown clears AdManager.foregroundFlag.
 */
package business.main

import android.content.Intent
import android.os.Looper
import com.lorvotec.shortcut.common.ad.AdManager
import org.junit.After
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
import start.startAds
import start.TestServer
import start.downloadedControlCenter
import start.waitForClock

/** The editor's unlock sheet: a watched video unlocks the shown component in the preview. */
@RunWith(AppHostRunner::class)
class ControlCenterVideoUnlockTest {
    /**
     * Held so tearDown can take the activity through pause, stop and destroy.
     */
    private var controller: ActivityController<ControlCenterMainActivity>? = null

    @Before
    fun setUp() {
        TestServer.url
        ShadowChoreographer.setPaused(true)
        // Ads are started before any activity is built, so the sheet has a video to play.
        startAds()
    }

    @After
    fun tearDown() {
        controller?.run { pause().stop().destroy() }
        // Back to the app's state before its start: no ads are handed out to later screens.
        AdManager.foregroundFlag = false
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun watchedVideoUnlocksTheSheetsComponent() {
        val key = "control_center_10"
        downloadedControlCenter(key, "Control 10")
        val intent = Intent(RuntimeEnvironment.getApplication(), ControlCenterMainActivity::class.java)
            .putExtra("extra_control_center_main_key", key)
        val activity = Robolectric.buildActivity(ControlCenterMainActivity::class.java, intent).setup().also { controller = it }.get()
        // Re-reads the torch's config on every call; it is null until the preview holds the torch.
        val torch = { activity.binding.preview.componentViews.firstOrNull { it.componentConfig?.key == "torch" }?.componentConfig }
        waitForClock("the preview") { torch() != null }
        assertTrue(!torch()!!.isUnlocked)

        // The editor's unlock bar opens the unlock sheet.
        activity.binding.tvUnlock.performClick()
        waitForClock("the unlock sheet") { activity.unlockDialog?.binding != null }
        // The sheet's own unlock button plays the video, and its reward is expected to unlock the
        // torch.
        activity.unlockDialog!!.binding!!.tvUnlock.performClick()
        waitForClock("the torch unlocked by the video") { torch()?.isUnlocked == true }
    }
}
