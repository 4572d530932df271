/*
 * Walks a 150-coin lock on a two-icon pack from a refused attempt to a spent unlock. setUp clears
 * both icons' stored unlock flags and sets the balance to exactly 100, so the first try falls
 * short. The test then adds 100 and tries again. Along the way it checks several things: the rows'
 * isUnlocked state, the stored icon_unlock<id> flags, the unlock dialog's title and presence, and
 * whether Install or the unlock bar shows, including after a round trip through the font page.
 */
package com.lorvotec.shortcut.app.icons.fragment

import activity.GemsCenterActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.icons.model.Icon
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.app.wallpaper.fragment.ThemeUnlockFragment
import com.lorvotec.shortcut.common.model.Lock
import com.lorvotec.shortcut.common.utils.MmkvStore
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
import java.time.Duration

/** A coin-locked icon pack on IconDetailActivity, unlocked from ChangeIconFragment's unlock bar. */
@RunWith(AppHostRunner::class)
class IconPackUnlockTest {
    /**
     * The same repository instance the assertions read, so the balance set here is the one the
     * coin button spends from.
     */
    private val coins = RewardRepository.instance
    /**
     * Neither package is installed in this test.
     */
    private val icons = listOf(
        Icon("pack_t1_phone", "Phone", null, "/phone.png", "com.example.phone"),
        Icon("pack_t1_notes", "Notes", null, "/notes.png", "com.example.notes"),
    )
    // Lock type 3 (coins) at 150 coins.
    private val pack = IconBean(0, "pack_t1", "Test pack", 0, icons, null, "Test pack", 2, null, null, "pack_t1", Lock(3, 150, 0))

    @Before
    fun setUp() {
        // Native ads of the detail screen pulse once the ad SDK has started: frames run only on idleFor.
        ShadowChoreographer.setPaused(true)
        // Removes the keys unlocked() reads, so both flags start false whatever an earlier test
        // stored.
        icons.forEach { MmkvStore.remove("icon_unlock${it.id}") }
        // Spending the whole balance and then adding 100 leaves exactly 100 whatever was there,
        // e.g. 340 − 340 + 100 = 100.
        coins.spendCoins(coins.balance)
        coins.addCoins(100)
        // Lets any work posted by the coin changes run before the activity is built.
        idle()
    }

    @After
    fun tearDown() {
        idle()
        ShadowChoreographer.setPaused(false)
    }

    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The stored flags in icon order, as [phone, notes].
     */
    private fun unlocked() = icons.map { MmkvStore.getBoolean("icon_unlock${it.id}", false) }

    @Test
    fun coinUnlockIsRefusedWithoutEnoughCoinsAndUnlocksThePackOnceSpent() {
        val intent = Intent(RuntimeEnvironment.getApplication(), IconDetailActivity::class.java).putExtra("icon", pack)
        val activity = Robolectric.buildActivity(IconDetailActivity::class.java, intent).setup().get()
        idle()
        val fragment = activity.changeIconFragment!!
        // A locked pack's rows start locked.
        assertEquals(listOf(false, false), fragment.iconAdapter.data.map { it.isUnlocked })
        // Back from the font page, the locked pack shows its unlock bar instead of Install.
        fragment.binding.tvSeeAll.performClick()
        idle()
        activity.onBackPressed()
        idle()
        assertEquals(View.GONE, fragment.binding.tvInstallAll.visibility)
        // Tapping the unlock bar's root shows ThemeUnlockFragment under the tag
        // "theme_unlock_dialog".
        fragment.binding.layoutTestUnlock.root.performClick()
        idle()
        val unlock = activity.supportFragmentManager.findFragmentByTag("theme_unlock_dialog") as ThemeUnlockFragment
        // The title is the unlock_icons_coins string with the price passed as the text "150".
        assertEquals(activity.getString(R.string.unlock_icons_coins, "150"), unlock.binding.tvTitle.text.toString())
        // Found in the dialog's own view tree; the same view is tapped again once the balance has
        // grown.
        val coinButton = unlock.dialog!!.findViewById<View>(R.id.coin_wallpaper_unlock)

        // 100 coins: refused, the gems centre opens, nothing is spent or unlocked.
        coinButton.performClick()
        idle()
        assertEquals(100, coins.balance)
        assertEquals(GemsCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(listOf(false, false), unlocked())
        // The dialog stays open after the refusal, so the same button can be tapped again below.
        assertTrue(unlock.dialog!!.isShowing)

        // 200 coins: 150 spent, the dialog closes, every icon of the pack is unlocked and stored.
        coins.addCoins(100)
        coinButton.performClick()
        idle()
        // 200 − 150 = 50: the price is taken once for the whole pack, since 150 per icon would
        // have needed 300.
        assertEquals(50, coins.balance)
        // A null lookup by tag shows the dialog fragment was removed, not merely hidden.
        assertNull(activity.supportFragmentManager.findFragmentByTag("theme_unlock_dialog"))
        assertEquals(listOf(true, true), unlocked())
        // Both the adapter rows and the stored flags change, so the unlock shows on screen and is
        // also kept in MmkvStore.
        assertTrue(fragment.iconAdapter.data.all { it.isUnlocked })
        // The unlock bar gives way to Install again.
        assertEquals(View.VISIBLE, fragment.binding.tvInstallAll.visibility)
        assertEquals(View.GONE, fragment.binding.layoutTestUnlock.container.visibility)
        // and keeps it after the font page was opened and closed again.
        fragment.binding.tvSeeAll.performClick()
        idle()
        activity.onBackPressed()
        idle()
        assertEquals(View.VISIBLE, fragment.binding.tvInstallAll.visibility)
    }
}
