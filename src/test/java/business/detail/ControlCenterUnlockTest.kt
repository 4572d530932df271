package business.detail

import android.os.Handler
import android.os.Looper
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.parseControlCenterData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import repository.RewardRepository
import start.AppHostRunner
import start.waitFor
import start.TestServer

/** The control center detail's batch unlock by coins: refused when short, otherwise every component unlocked. */
@RunWith(AppHostRunner::class)
class ControlCenterUnlockTest {

    @Test
    fun batchCoinUnlockIsRefusedWhenShortAndUnlocksEveryComponentOtherwise() {
        val key = "control_center_03"
        ControlCenterDownloadManager.download(key, "Control 3", TestServer.url + "zip/$key.zip", null)
        waitFor("the download") { ControlCenterResourceManager.findByKey(key) != null }
        val data = ControlCenterResourceManager.findByKey(key)!!
        runBlocking { parseControlCenterData(data) }
        assertFalse("the stand-in's torch tile is locked", data.isUnlockedAllComponent())

        // As ControlCenterDetailActivity holds it: the detail's view model on the downloaded control center.
        val vm = DetailViewModel2().apply { controlCenterData = data }
        MmkvStore.putInt("gems_balance", vm.coinCount - 1)
        vm.requestUnLockForCoin()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(vm.coinCount - 1, RewardRepository.instance.balance)
        assertFalse(data.isUnlockedAllComponent())

        MmkvStore.putInt("gems_balance", vm.coinCount + 20)
        vm.requestUnLockForCoin()
        waitFor("the unlock") { vm.batchUnlockStatus.value == true }
        assertEquals(20, RewardRepository.instance.balance)
        assertTrue(data.isUnlockedAllComponent())
        assertTrue(vm.unlockedFlag)
    }
}
