/*
 * Checks the coin balance shared through RewardRepository.instance. A spend larger than the
 * balance is refused and leaves the balance unchanged. It also sets unlockResult to true and
 * starts GemsCenterActivity from the sticker screen, with the gemsNotEnough and source extras.
 * Adding and spending keep the balance whole down to zero. Both tests read the one shared
 * instance, so each works from the balance it finds rather than from zero.
 */
package repository

import activity.GemsCenterActivity
import android.os.Looper
import com.lorvotec.shortcut.app.sticker.activity.StickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner

@RunWith(AppHostRunner::class)
class RewardRepositoryTest {

    private val coins = RewardRepository.instance

    @Test
    fun spendingCoinsTheBalanceLacksIsRefusedAndOpensTheGemsCenter() {
        coins.addCoins(20)
        val controller = Robolectric.buildActivity(StickerActivity::class.java).setup()
        val screen = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        val balance = coins.balance
        // balance + 50 is always more than is held, so the refusal path runs whatever balance
        // earlier tests left.
        assertFalse(coins.spendCoins(balance + 50))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(balance, coins.balance)
        assertEquals(true, coins.unlockResult.value)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(GemsCenterActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("gemsNotEnough", false))
        assertEquals("sticker", next.getStringExtra("source"))
    }

    @Test
    fun balanceRules() {
        val start = coins.balance
        coins.addCoins(100)
        coins.addCoins(0)
        // Zero and negative amounts change nothing, as the next assertion checks: start + 100, not
        // start + 95.
        coins.addCoins(-5)
        assertEquals(start + 100, coins.balance)

        // A spend the balance covers succeeds, down to exactly zero.
        assertTrue(coins.spendCoins(60))
        assertTrue(coins.spendCoins(start + 40))
        assertEquals(0, coins.balance)
        assertFalse(coins.spendCoins(1))
        assertFalse(coins.spendCoins(-1))
        assertEquals(0, coins.balance)
        // Delivers the posted results, so no post is left pending for the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
