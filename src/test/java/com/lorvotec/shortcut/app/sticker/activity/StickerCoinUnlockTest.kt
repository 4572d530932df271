/*
 * Checks buying a coin-locked sticker. With too few coins the unlock is refused and the gems
 * centre opens; with enough coins the price is taken and the sticker unlocks. The unlock flag
 * lives in MmkvStore under sticker_unlock_coin1 and is removed before the test, so the screen
 * always opens locked. idle() posts an empty message and then drains the main looper.
 */
package com.lorvotec.shortcut.app.sticker.activity

import activity.GemsCenterActivity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.model.Lock
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import databinding.ActivityStickerBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import repository.RewardRepository
import start.AppHostRunner

@RunWith(AppHostRunner::class)
class StickerCoinUnlockTest {

    private fun idle() {
        Handler(Looper.getMainLooper()).post {}
        shadowOf(Looper.getMainLooper()).idle()
    }

    // A non-subscriber sees the lock, and so the native ads: frames stay paused so idle() returns.
    @Before
    fun lockedScreen() {
        ShadowChoreographer.setPaused(true)
        SubscribeManager.subscribed = false
        MmkvStore.remove("sticker_unlock_coin1")
        idle()
    }

    @After
    fun resumeFrames() {
        // Drains anything the test left queued while frames are still paused, before they restart.
        idle()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun coinButtonRefusesAShortBalanceAndUnlocksWithEnoughCoins() {
        // RewardRepository.instance is shared, so the price is set from the current balance rather
        // than from a fixed number.
        val coins = RewardRepository.instance
        val start = coins.balance
        // Lock type 1 with a coin price of balance + 50 makes the first attempt exactly 50 coins
        // short.
        val sticker = Sticker(id = "coin1").apply { lock = Lock(type = 1, coinCount = start + 50, rewardCount = 0) }
        val intent = Intent(RuntimeEnvironment.getApplication(), StickerActivity::class.java).putExtra("sticker", sticker)
        val activity = Robolectric.buildActivity(StickerActivity::class.java, intent).setup().get()
        idle()
        val unlock = (activity.getBinding() as ActivityStickerBinding).layoutUnlock
        // The subtitle shows the coin price.
        assertEquals((start + 50).toString(), unlock.tvSubtitle.text.toString())
        assertEquals(View.VISIBLE, unlock.llItems.visibility)

        // Too few coins: refused, and the gems centre opens flagged as not enough.
        unlock.rlContent.performClick()
        idle()
        // A refused purchase leaves the balance unchanged.
        assertEquals(start, coins.balance)
        assertFalse(MmkvStore.getBoolean("sticker_unlock_coin1", false))
        assertEquals(View.VISIBLE, unlock.llItems.visibility)
        val gems = shadowOf(activity).nextStartedActivity
        assertEquals(GemsCenterActivity::class.java.name, gems.component?.className)
        assertTrue(gems.getBooleanExtra("gemsNotEnough", false))
        assertEquals("sticker", gems.getStringExtra("source"))

        // Enough coins: the price is spent and the sticker unlocks, without the gems centre.
        coins.addCoins(60)
        unlock.rlContent.performClick()
        idle()
        // Worked example: with a starting balance of 30 the price is 80. Adding 60 makes 90, and
        // spending 80 leaves 10, whatever the start was.
        assertEquals(10, coins.balance)
        assertTrue(MmkvStore.getBoolean("sticker_unlock_coin1", false))
        // INVISIBLE, unlike GONE, hides the price items but keeps their space.
        assertEquals(View.INVISIBLE, unlock.llItems.visibility)
        assertEquals(View.VISIBLE, unlock.tvAction.visibility)
        // Null means the successful unlock started no further screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
