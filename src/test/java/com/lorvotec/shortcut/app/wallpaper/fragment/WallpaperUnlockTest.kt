/*
 * Checks coin unlocking of a theme's wallpaper tab, with the remote wallpaper_cost set to 150 and
 * the coin balance reset to exactly 100 before each test. With 100 coins, the coin button in
 * ThemeUnlockFragment is refused, GemsCenterActivity starts and nothing changes. After 100 more
 * coins, the same tap spends 150, leaving 50. It also closes the dialog and stores in MmkvStore
 * the flag theme_unlock followed by the theme's wallpaper. A second ThemeDetailActivity reads that
 * flag to show the tab unlocked, while the theme's fonts page stays locked.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import activity.GemsCenterActivity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.icons.fragment.FontFragment
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.RewardRepository
import start.AppHostRunner
import start.TestServer
import start.onMain
import java.time.Duration

/** A theme's locked wallpaper tab, unlocked by coins at the remote `wallpaper_cost` through ThemeUnlockFragment. */
@RunWith(AppHostRunner::class)
class WallpaperUnlockTest {
    /**
     * The shared RewardRepository instance, so its balance carries across tests and is reset in
     * setUp.
     */
    private val coins = RewardRepository.instance
    private lateinit var theme: Theme

    @Before
    fun setUp() {
        TestServer.url
        FirebaseRemoteConfig.VALUES.clear()
        FirebaseRemoteConfig.VALUES["wallpaper_cost"] = "150"
        // The cost is set as text in VALUES, then the cache is cleared so RemoteConfigs reads 150
        // rather than a cached value.
        RemoteConfigs.clearCache()
        val api = ClientConfig.getApi<ThemePackApi>()
        // Locked (lock type 1), not a per-theme purchase.
        theme = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_new_03") } }.data!!.item
        // Removing the stored flag makes the tab start locked even if an earlier run unlocked it.
        MmkvStore.remove("theme_unlock${theme.wallpaper}")
        // Spending the whole balance brings it to 0, so after the 100 is added the balance is
        // exactly 100 whatever earlier tests left.
        coins.spendCoins(coins.balance)
        coins.addCoins(100)
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.VALUES.clear()
        RemoteConfigs.clearCache()
    }

    /**
     * Advances the main looper's clock, 300 ms by default, running everything due in that time.
     */
    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun openDetail(): Pair<ThemeDetailActivity, WallpaperFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity::class.java).putExtra("theme", theme)
        val activity = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()
        // The idle lets the detail's fragments attach and bind before the tab is read.
        idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<WallpaperFragment>().single()
    }

    @Test
    fun coinUnlockIsRefusedWithoutEnoughCoinsAndHoldsOnceSpent() {
        val (activity, tab) = openDetail()
        // isShown needs the view and all its parents to be visible, so it reflects what is on
        // screen.
        assertTrue(tab.binding.layoutTestUnlock.llUnlock.isShown)
        assertFalse(tab.binding.tvInstallWallpaper.isShown)

        // The unlock bar's background is the click target that opens the unlock dialog.
        tab.binding.layoutTestUnlock.background.performClick()
        idle()
        val unlock = activity.supportFragmentManager.findFragmentByTag("theme_unlock_dialog") as ThemeUnlockFragment
        // The title is formatted with the text 150, which shows the remote cost reached the
        // dialog.
        assertEquals(activity.getString(R.string.unlock_wallpaper_coins, "150"), unlock.binding.tvTitle.text.toString())
        val coinButton = unlock.dialog!!.findViewById<View>(R.id.coin_wallpaper_unlock)

        // 100 coins: refused, the gems centre opens, nothing is spent or unlocked.
        coinButton.performClick()
        idle()
        // The balance is still 100, so a refused unlock spends nothing.
        assertEquals(100, coins.balance)
        assertEquals(GemsCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The detail and each of its pages hear the refusal and start the gems centre; on a phone
        // these starts land on one screen, the manifest making the gems centre singleTop.
        val info = activity.packageManager.getActivityInfo(ComponentName(activity, GemsCenterActivity::class.java), 0)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode)
        assertFalse(MmkvStore.getBoolean("theme_unlock${theme.wallpaper}", false))
        // The dialog stays open after the refusal, so the same button is tapped again below.
        assertTrue(unlock.dialog!!.isShowing)
        assertTrue(tab.binding.layoutTestUnlock.llUnlock.isShown)

        // 200 coins: 150 spent, the dialog closes, the tab unlocks and its flag is stored.
        coins.addCoins(100)
        // The balance of 200 now covers the cost: 200 - 150 leaves 50.
        coinButton.performClick()
        idle()
        assertEquals(50, coins.balance)
        // The dialog fragment is removed from the manager, not only hidden.
        assertNull(activity.supportFragmentManager.findFragmentByTag("theme_unlock_dialog"))
        assertTrue(MmkvStore.getBoolean("theme_unlock${theme.wallpaper}", false))
        assertFalse(tab.binding.layoutTestUnlock.llUnlock.isShown)
        assertTrue(tab.binding.tvInstallWallpaper.isShown)
        // Only the wallpaper is bought: the theme's fonts page keeps its unlock bar.
        val fonts = activity.supportFragmentManager.fragments.filterIsInstance<FontFragment>().single()
        // Visibility is checked here rather than isShown, because the fonts page need not be on
        // screen.
        assertEquals(View.VISIBLE, fonts.binding.layoutTestUnlock.container.visibility)

        // The flag holds: the theme opened again shows the tab unlocked.
        val (_, again) = openDetail()
        assertFalse(again.binding.layoutTestUnlock.llUnlock.isShown)
        assertTrue(again.binding.tvInstallWallpaper.isShown)
    }
}
