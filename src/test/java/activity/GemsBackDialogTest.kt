/*
 * Robolectric tests of pressing back in GemsCenterActivity. Back must show backDialog instead of
 * finishing, with a message built from the live coin balance. The dialog's close button finishes
 * the activity, and for a subscribed user its action button leads to rewardDialog. Each test idles
 * the main looper or polls with waitFor, so that posted UI work runs before anything is checked.
 */
package activity

import android.os.Looper
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import repository.RewardRepository
import start.AppHostRunner
import start.waitFor

/** Leaving the gems centre: the retention dialog tells the balance, its close leaves, its video leads on. */
@RunWith(AppHostRunner::class)
class GemsBackDialogTest {

    @Test
    fun backShowsTheRetentionDialogAndItsCloseLeaves() {
        RewardRepository.instance.addCoins(15)
        val activity = Robolectric.buildActivity(GemsCenterActivity::class.java).setup().get()
        // Lets the work posted during setup run before back is pressed.
        shadowOf(Looper.getMainLooper()).idle()

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.backDialog!!
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        // The balance is read back instead of assumed, because RewardRepository.instance is shared
        // and may already hold coins.
        val balance = RewardRepository.instance.balance
        assertEquals("You still have $balance coins. Leave anyway?", (dialog.findView(R.id.tv_get_free_coins) as TextView).text.toString())

        dialog.findView(R.id.iv_close)!!.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    /** A subscriber's retention video pays at once (no ad), which offers the next video. */
    @Test
    fun retentionVideoEndsInTheNextVideosOffer() {
        // Set before the activity starts; the finally resets it, so later tests see a user without
        // a subscription.
        SubscribeManager.subscribed = true
        try {
            val activity = Robolectric.buildActivity(GemsCenterActivity::class.java).setup().get()
            @Suppress("DEPRECATION")
            activity.onBackPressed()
            waitFor("the retention dialog") { activity.backDialog?.isShowing == true }

            // view_back_action is the dialog's video action; waiting for rewardDialog checks that
            // this action led on to it.
            activity.backDialog!!.findView(R.id.view_back_action)!!.performClick()
            waitFor("the reward dialog") { activity.rewardDialog?.isShowing == true }
        } finally {
            SubscribeManager.subscribed = false
        }
    }
}
