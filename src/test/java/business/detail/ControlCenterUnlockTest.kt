/*
 * Robolectric tests of unlocking a downloaded control center's components. They cover a batch
 * unlock paid in coins through DetailViewModel2, a batch unlock by watching the videos in
 * ControlCenterBatchUnlockDialog, and one component's video unlock from its ComponentUnlockView
 * row. Zips come from TestServer. openDetail pauses frames, starts ads and opens the detail
 * activity, and the tests then poll with waitForClock. tearDown clears AdManager.foregroundFlag,
 * idles the looper and resumes frames, so state does not carry over to later tests.
 */
package business.detail

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.isVisible
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.parseControlCenterData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import navigation.AppContainer
import tool.ControlCenterHelper
import repository.RewardRepository
import start.AppHostRunner
import start.startAds
import start.waitFor
import start.TestServer
import start.waitForClock

/** The control center detail's batch unlock: by coins (refused when short), and by the sheet's videos. */
@RunWith(AppHostRunner::class)
class ControlCenterUnlockTest {

    @After
    fun tearDown() {
        // Back to the app's state before its start: no ads are handed out to later screens.
        AdManager.foregroundFlag = false
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun batchCoinUnlockIsRefusedWhenShortAndUnlocksEveryComponentOtherwise() {
        val key = "control_center_03"
        ControlCenterDownloadManager.download(key, "Control 3", TestServer.url + "zip/$key.zip", null)
        waitFor("the download") { ControlCenterResourceManager.findByKey(key) != null }
        val data = ControlCenterResourceManager.findByKey(key)!!
        // parseControlCenterData is a suspend call, so it runs in runBlocking before the lock
        // state is read.
        runBlocking { parseControlCenterData(data) }
        assertFalse("the stand-in's torch tile is locked", data.isUnlockedAllComponent())

        // As ControlCenterDetailActivity holds it: the detail's view model on the downloaded control center.
        val vm = DetailViewModel2().apply { controlCenterData = data }
        // One coin short of the price: for example, with a price of 50 the balance is set to 49,
        // and it must still be 49 afterwards, with nothing unlocked.
        MmkvStore.putInt("gems_balance", vm.coinCount - 1)
        vm.requestUnLockForCoin()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(vm.coinCount - 1, RewardRepository.instance.balance)
        assertFalse(data.isUnlockedAllComponent())

        // The price plus 20: exactly 20 coins must remain, which shows the whole price was taken
        // once.
        MmkvStore.putInt("gems_balance", vm.coinCount + 20)
        vm.requestUnLockForCoin()
        // The unlock completes asynchronously, so the test polls batchUnlockStatus until it is
        // true.
        waitFor("the unlock") { vm.batchUnlockStatus.value == true }
        assertEquals(20, RewardRepository.instance.balance)
        assertTrue(data.isUnlockedAllComponent())
        assertTrue(vm.unlockedFlag)
    }

    /** Downloads [key] and opens its detail as the preview opens the detail of a locked control center, the ad SDK started. */
    private fun openDetail(key: String): ControlCenterDetailActivity {
        // Frames stay paused while the screen is in use, and tearDown resumes them.
        ShadowChoreographer.setPaused(true)
        ControlCenterDownloadManager.download(key, "Control ${key.takeLast(2)}", TestServer.url + "zip/$key.zip", null)
        waitFor("the download") { ControlCenterResourceManager.findByKey(key) != null }
        // Ads start after the download and before the activity is built.
        startAds()
        val intent = AppContainer.buildControlCenterIntent(RuntimeEnvironment.getApplication(), key, "control_center", false, 100, false)
        return Robolectric.buildActivity(ControlCenterDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun batchSheetVideosUnlockEveryComponentOnceTheServedCountIsWatched() {
        val key = "control_center_12"
        val app = RuntimeEnvironment.getApplication()
        val activity = openDetail(key)
        waitForClock("the components") { activity.adapter.items.isNotEmpty() }
        val data = activity.detailViewModel.controlCenterData!!
        assertFalse("the stand-in's torch tile is locked", data.isUnlockedAllComponent())

        activity.binding.slUnlock.performClick()
        val sheet = { activity.supportFragmentManager.findFragmentByTag("ControlCenterBatchUnlockDialog") as ControlCenterBatchUnlockDialog? }
        waitForClock("the batch sheet") { sheet()?.binding != null }
        // The remote-config stand-in serves 3 videos for the whole control center.
        assertEquals(app.getString(R.string.batch_unlock_sub_title, "3", "0/3"), sheet()!!.binding!!.tvSub.text.toString())
        for (watched in 1..3) {
            sheet()!!.binding!!.tvUnlock.performClick()
            // Each click plays one video, and the count ControlCenterHelper keeps for the key must
            // reach watched before the next click.
            waitForClock("video $watched") { ControlCenterHelper.getUnlockedCount(key) == watched }
            // The subtitle is checked only after videos 1 and 2, because the sheet closes after
            // the third.
            if (watched < 3) assertEquals(app.getString(R.string.batch_unlock_sub_title, "3", "$watched/3"), sheet()!!.binding!!.tvSub.text.toString())
        }
        waitForClock("every component unlocked") { data.isUnlockedAllComponent() }
        waitForClock("the sheet closed") { sheet() == null }
    }

    @Test
    fun onePartsUnlockPlaysItsVideoAndTheRowBecomesApply() {
        val activity = openDetail("control_center_13")
        // A lambda, so each call searches the current view tree for the torch row.
        val torch = { (activity.binding.root as ViewGroup).allViews.filterIsInstance<ComponentUnlockView>().firstOrNull { it.binding.tvTitle.text == "torch" } }
        waitForClock("the torch row") { torch()?.binding?.tvUnlock?.isVisible == true }

        torch()!!.performClick()
        // After its video, the torch row shows apply in place of unlock.
        waitForClock("the torch unlocked by its video") { torch()!!.binding.tvApply.isVisible }
        assertFalse(torch()!!.binding.tvUnlock.isVisible)
        // The torch was the only locked component, so unlocking it leaves the whole control center
        // unlocked.
        assertTrue(activity.detailViewModel.controlCenterData!!.isUnlockedAllComponent())
    }
}
