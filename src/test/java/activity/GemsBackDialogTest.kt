package activity

import android.os.Looper
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.lorvotec.shortcut.common.ad.AdManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.RewardRepository
import start.AppHostRunner
import start.waitForClock

/** Leaving the gems centre: the retention dialog tells the balance, its close leaves, its video leads on. */
@RunWith(AppHostRunner::class)
class GemsBackDialogTest {

    @Test
    fun backShowsTheRetentionDialogAndItsCloseLeaves() {
        RewardRepository.instance.addCoins(15)
        val activity = Robolectric.buildActivity(GemsCenterActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.backDialog!!
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        val balance = RewardRepository.instance.balance
        assertEquals("You still have $balance coins. Leave anyway?", (dialog.findView(R.id.tv_get_free_coins) as TextView).text.toString())

        dialog.findView(R.id.iv_close)!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun retentionVideoEndsInTheNextVideosOffer() {
        AdManager.init(RuntimeEnvironment.getApplication())
        waitForClock("the ad SDK") { AdManager.getAdConfig()?.slotCache?.isReady == true }
        val activity = Robolectric.buildActivity(GemsCenterActivity::class.java).setup().get()
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        waitForClock("the retention dialog") { activity.backDialog?.isShowing == true }

        activity.backDialog!!.findView(R.id.view_back_action)!!.performClick()
        waitForClock("the reward dialog") { activity.rewardDialog?.isShowing == true }
    }
}
