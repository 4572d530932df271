/*
 * Opens VipActivity after the app's startup tasks and SubscribeManager.init, which must run first
 * so that BillingManager is initialised. Billing has no product details here, so the plan prices
 * show their fallback text. Choosing the weekly plan and continuing ends without a purchase. The
 * activity stays open, and the subscribed state in SubscribeManager, its flow and both MmkvStore
 * flags all stay false.
 */
package com.lorvotec.shortcut.app.vip

import android.os.Looper
import android.view.View
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.xm.play.billing.BillingManager
import com.xm.play.billing.SkuState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.runStartupTasks
import android.widget.TextView

@RunWith(AppHostRunner::class)
class VipActivityTest {

    /** The app's startup, then MainActivity's "refreshSubscribeState" task, which sets billing up. */
    private fun runStartup() {
        runStartupTasks()
        SubscribeManager.init()
    }

    @Test
    fun vipShowsPlansAndAPurchaseEndsUnpaid() {
        runStartup()
        // Checked up front, so a failure further on cannot come from billing never having been set
        // up.
        assertTrue(BillingManager.isInitialized)
        val controller = Robolectric.buildActivity(VipActivity::class.java).setup()
        val activity = controller.get()
        // Idling the main looper runs the work the activity posted during setup before any view is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // The plans with their prices; billing has no details here, so the fallbacks show.
        val month = activity.getString(R.string.month)
        assertEquals("$8.99/$month", activity.findViewById<TextView>(R.id.tvVipMonth).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tvVipWeek).text.startsWith("$4.99/"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_life_member).visibility)

        // Pick the weekly plan and buy: the purchase ends without payment.
        activity.findViewById<View>(R.id.btn_vip_week).performClick()
        activity.findViewById<View>(R.id.tv_vip_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isFinishing)
        assertFalse(SubscribeManager.isSubscribed())
        assertFalse(SubscribeManager.subscribeStatusFlow.value)
        assertFalse(MmkvStore.getBoolean("key_subs", false))
        assertFalse(MmkvStore.getBoolean("key_life_member_premium", false))
        val weekly = BillingManager.dataSource.skuStateMap["app_full_sub_weekly"]?.value
        // A weekly SKU with no state at all is accepted, as is an explicit unpurchased state.
        assertTrue(weekly == null || weekly == SkuState.SKU_STATE_UN_PURCHASED)
        // Taking the activity through pause, stop and destroy releases it before the next test.
        controller.pause().stop().destroy()
    }
}
