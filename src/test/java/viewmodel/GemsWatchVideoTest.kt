/*
 * Checks the gems centre's video row end to end with the ad SDK started. It waits for the adapter
 * to hold a CarouselLayoutStyle item, scrolls that item into view, clicks its button and compares
 * the coin balance with the number shown. It then repeats the check through the reward dialog.
 */
package viewmodel

import activity.GemsCenterActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.CarouselLayoutStyle
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import repository.RewardRepository
import start.AppHostRunner
import start.startAds
import start.waitForClock

/** The gems centre's watch-a-video row: a watched rewarded video pays the coins the row shows. */
@RunWith(AppHostRunner::class)
class GemsWatchVideoTest {

    /**
     * The app's shared repository; the test compares its balance before and after, never an
     * absolute value.
     */
    private val coins = RewardRepository.instance


    /** The ad SDK started as the splash starts it. */
    @Before
    fun adsReady() {
        startAds()
    }

    @Test
    fun watchedVideoAddsCoins() {
        val activity = Robolectric.buildActivity(GemsCenterActivity::class.java).setup().get()
        waitForClock("the gems list") { activity.gemsCenterAdapter.data.any { it is CarouselLayoutStyle } }
        val rv = activity.findViewById<RecyclerView>(R.id.rvTask)
        val position = activity.gemsCenterAdapter.data.indexOfFirst { it is CarouselLayoutStyle }
        // Scrolled so the row gets bound; until then its view holder is null.
        rv.scrollToPosition(position)
        waitForClock("the video row") { rv.findViewHolderForAdapterPosition(position) != null }
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        // The row's shown reward, for example 20, must grow the balance by exactly 20.
        val reward = row.findViewById<TextView>(R.id.tvGems).text.toString().toInt()
        val before = coins.balance

        row.findViewById<android.view.View>(R.id.btnGems).performClick()
        waitForClock("the video's coins") { coins.balance != before }
        assertEquals(before + reward, coins.balance)
        // The reward dialog tells what was earned.
        assertEquals("+$reward", (activity.videoDialog?.getView(R.id.tvTitle) as TextView?)?.text.toString())

        // The dialog's button watches another video, which pays what the dialog promised, and the next promise grows.
        val second = coins.balance
        val promised = (activity.videoDialog!!.getView(R.id.content) as TextView).text.toString().toInt()
        activity.videoDialog!!.getView(R.id.btnClick)!!.performClick()
        waitForClock("the second video's coins") { coins.balance != second }
        assertEquals(second + promised, coins.balance)
        // Each paid video raises the next offer by 10: a promise of 20 shows 30 after it is paid.
        assertEquals(promised + 10, (activity.videoDialog!!.getView(R.id.content) as TextView).text.toString().toInt())
    }
}
