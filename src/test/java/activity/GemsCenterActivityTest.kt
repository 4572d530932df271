/*
 * Robolectric tests of GemsCenterActivity: the balance header, the once-a-day gift, and coin packs
 * bought through billing. The tests share RewardRepository.instance and MmkvStore, so each one
 * measures coin changes from the balance it reads at its start. openGemsCenter waits until the
 * list holds a SpacedLayoutStyle row, which the helpers treat as the daily gift row.
 */
package activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.ColumnLayoutStyle
import app.layout.SpacedLayoutStyle
import com.android.billingclient.api.Purchase
import com.xm.play.billing.BillingManager
import org.robolectric.shadows.ShadowLog
import start.runStartupTasks
import unnamed.PurchaseCollector
import kotlinx.coroutines.runBlocking
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import repository.RewardRepository
import start.AppHostRunner
import viewmodel.loadGiftData
import java.time.Duration

@RunWith(AppHostRunner::class)
class GemsCenterActivityTest {

    private val coins = RewardRepository.instance

    private fun waitFor(what: String, condition: () -> Boolean) {
        // A wall-clock deadline of 10 s of real time, separate from the looper's clock.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            // Advancing the looper 50 ms per round lets posted and delayed UI work run, and the
            // short sleep gives background threads time as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun openGemsCenter(): GemsCenterActivity {
        val activity = Robolectric.buildActivity(GemsCenterActivity::class.java).setup().get()
        waitFor("the gems list") { activity.gemsCenterAdapter.data.any { it is SpacedLayoutStyle } }
        return activity
    }

    /** The daily gift row's button, scrolled into view. */
    private fun dailyGiftButton(activity: GemsCenterActivity): View {
        val rv = activity.findViewById<RecyclerView>(R.id.rvTask)
        val position = activity.gemsCenterAdapter.data.indexOfFirst { it is SpacedLayoutStyle }
        // A row that is off screen has no view holder, so the helper scrolls to it and waits until
        // one is bound.
        rv.scrollToPosition(position)
        waitFor("the daily gift row") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.btnGems)
    }

    @Test
    fun gemsCenterShowsTheBalance() {
        coins.addCoins(35)
        val activity = openGemsCenter()
        // The header counts up to the balance.
        waitFor("the balance") { activity.findViewById<TextView>(R.id.tvGems).text.toString() == coins.balance.toString() }
    }

    @Test
    fun dailyGiftPaysOnceADay() {
        // Storing 0 puts the last claim far in the past, like the two-days-ago case in
        // dailyGiftDayCheck, so the button starts enabled.
        MmkvStore.putLong("task_gift", 0L)
        val before = coins.balance
        val activity = openGemsCenter()
        val button = dailyGiftButton(activity)
        assertTrue(button.isEnabled)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One claim adds exactly 100 coins to the balance read before it.
        assertEquals(before + 100, coins.balance)

        // Opened again the same day, the gift can't be claimed a second time.
        val again = openGemsCenter()
        assertFalse(dailyGiftButton(again).isEnabled)
        assertEquals(before + 100, coins.balance)
    }

    @Test
    fun dailyGiftDayCheck() {
        // A value two days old must read as offsetMillis -1, and one stored just now as a positive
        // offset.
        MmkvStore.putLong("task_gift", System.currentTimeMillis() - 86_400_000L * 2)
        assertEquals(-1L, loadGiftData().offsetMillis)
        MmkvStore.putLong("task_gift", System.currentTimeMillis())
        assertTrue(loadGiftData().offsetMillis > 0)
        assertEquals(100, loadGiftData().layoutMode)
    }

    @Test
    fun coinPackTapAsksBillingAndOnlyABoughtPackPays() {
        // Startup tasks and SubscribeManager.init run before the tap, and BillingManager's data
        // source is switched to debug.
        runStartupTasks()
        com.lorvotec.shortcut.common.subscribe.SubscribeManager.init()
        BillingManager.dataSource.isDebug = true
        val before = coins.balance
        val activity = openGemsCenter()
        val rv = activity.findViewById<RecyclerView>(R.id.rvTask)
        val position = activity.gemsCenterAdapter.data.indexOfFirst { it is ColumnLayoutStyle }
        rv.scrollToPosition(position)
        waitFor("the first coin pack") { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The request is seen only through a BillingDataSource log line that names the product.
        waitFor("the purchase request") { ShadowLog.getLogsForTag("BillingDataSource").any { "buy_one_coin" in it.msg } }
        // Play answers without payment here: no coins.
        assertEquals(before, coins.balance)

        // A purchase that Play reports as bought credits its pack once; a pending one gives nothing.
        fun purchase(state: Int) = Purchase("""{"productIds":["buy_two_coin_new"],"purchaseState":$state,"quantity":1,"purchaseToken":"t"}""", "")
        runBlocking { PurchaseCollector.emit(purchase(0)) }
        // State 0 for buy_two_coin_new adds 300 coins.
        assertEquals(before + 300, coins.balance)
        runBlocking { PurchaseCollector.emit(purchase(4)) }
        // A second emission with state 4 leaves the balance where it was.
        assertEquals(before + 300, coins.balance)
        // Idled at the end, so work posted by the emissions runs before the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
