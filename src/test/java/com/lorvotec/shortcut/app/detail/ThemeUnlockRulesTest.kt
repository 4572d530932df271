/*
 * Checks who may use a locked theme on ThemeDetailActivity. A subscriber gets both a coin-locked
 * theme and a per-theme-purchase theme unlocked at no cost. A non-subscriber sees the purchase
 * bar, and a purchase attempt that billing does not complete leaves the theme on IAP. setUp
 * fetches a theme, builds its per-theme-purchase twin, wipes both themes' unlock records, starts
 * billing and sets the coin balance to exactly 100. The tests can then show that nothing was spent
 * or bought.
 */
package com.lorvotec.shortcut.app.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.fragment.WallpaperFragment
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.model.Lock
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import start.TestServer
import start.onMain
import java.time.Duration

/** Who may open a locked theme's tabs: a subscriber for free; a per-theme purchase only once Play has been paid. */
@RunWith(AppHostRunner::class)
class ThemeUnlockRulesTest {
    /**
     * The shared reward repository. Its balance carries over between tests, which is why setUp
     * resets it.
     */
    private val coins = RewardRepository.instance
    private lateinit var coinLocked: Theme
    private lateinit var perThemePurchase: Theme

    @Before
    fun setUp() {
        TestServer.url
        ShadowChoreographer.setPaused(true)
        FirebaseRemoteConfig.VALUES.clear()
        FirebaseRemoteConfig.VALUES["theme_iap_type"] = "1" // a locked paid theme offers its own purchase
        // Clearing the cache makes RemoteConfigs read the new theme_iap_type value instead of a
        // cached one.
        RemoteConfigs.clearCache()
        SubscribeManager.subscribed = false
        val api = ClientConfig.getApi<ThemePackApi>()
        coinLocked = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_new_07") } }.data!!.item
        // The same theme as the server would mark it for a per-theme purchase (lock type 3).
        perThemePurchase = with(coinLocked) {
            // The copy keeps coinLocked's content and replaces its identifying strings with
            // theme_paid_03, inside the wallpaper entries too, so the unlock records of the two
            // themes don't collide. Lock(3, 0, 0, "$1.99") is the per-theme purchase lock.
            Theme(icons, "theme_paid_03", "Paid 3", wallpapers?.map { it.replace("theme_new_07", "theme_paid_03") }, widgets, designer, title, "theme_paid_03", thumbUrl, content,
                wallContent, iconContent, widgetContent, author, Lock(3, 0, 0, "$1.99"), vip, type)
        }
        // Unlock records are removed under both the wallpaper-keyed names and the font-keyed
        // names, so an unlock from an earlier test can't leave a theme open.
        for (theme in listOf(coinLocked, perThemePurchase)) {
            MmkvStore.remove("theme_unlock${theme.wallpaper}")
            Theme.fontKey.forEach { MmkvStore.remove("${theme.themeName}$it") }
        }
        // This per-theme purchase record is checked by both tests and must stay false.
        MmkvStore.remove("iap_unlock_theme_paid_03")
        // Billing is set up at the app's start (MainActivity's startup task) before any detail opens.
        SubscribeManager.initBilling(RuntimeEnvironment.getApplication())
        // Spending the whole balance and then adding 100 sets the balance to exactly 100, whatever
        // it was before.
        coins.spendCoins(coins.balance)
        coins.addCoins(100)
    }

    @After
    fun tearDown() {
        // Draining the looper first lets work the screens posted finish before the subscription
        // flag and the config are reset.
        idle()
        SubscribeManager.subscribed = false
        FirebaseRemoteConfig.VALUES.clear()
        RemoteConfigs.clearCache()
        ShadowChoreographer.setPaused(false)
    }

    /**
     * Advances the main looper clock and runs whatever falls due within ms, which is 300 by
     * default.
     */
    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(theme: Theme): Pair<ThemeDetailActivity, WallpaperFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity::class.java).putExtra("theme", theme)
        val activity = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()
        idle()
        // single() requires exactly one WallpaperFragment among the activity's fragments. That tab
        // holds the install and unlock controls checked below.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<WallpaperFragment>().single()
    }

    @Test
    fun aSubscriberOpensLockedAndPaidThemesWithoutCoinsOrPurchase() {
        // The subscription is set before either screen opens.
        SubscribeManager.subscribed = true

        val (paid, paidTab) = open(perThemePurchase)
        // UNLOCK means the theme can be used: the purchase bar is hidden and the install button
        // shows.
        assertEquals(ThemeUnlockType.UNLOCK, paid.iconViewModel.unlockType)
        assertFalse(paid.findViewById<View>(R.id.flPurchase).isShown)
        assertTrue(paidTab.binding.tvInstallWallpaper.isShown)

        val (_, lockedTab) = open(coinLocked)
        assertTrue(lockedTab.binding.tvInstallWallpaper.isShown)
        // The coin unlock box stays hidden for the subscriber even though 100 coins are available.
        assertFalse(lockedTab.binding.layoutTestUnlock.llUnlock.isShown)

        // Nothing was spent or bought for it: the access is the subscription's.
        assertEquals(100, coins.balance)
        assertFalse(MmkvStore.getBoolean("iap_unlock_theme_paid_03", false))
    }

    @Test
    fun thePerThemePurchaseGoesToPlayBillingAndUnpaidLeavesTheThemeLocked() {
        val (activity, tab) = open(perThemePurchase)
        // For a non-subscriber with theme_iap_type set to 1, the lock type 3 theme comes up as
        // IAP: the purchase bar shows and install is hidden.
        assertEquals(ThemeUnlockType.IAP, activity.iconViewModel.unlockType)
        assertTrue(activity.findViewById<View>(R.id.flPurchase).isShown)
        assertTrue(activity.findViewById<View>(R.id.tvThemePurchase).isShown)
        assertFalse(tab.binding.tvInstallWallpaper.isShown)

        // Tapping the purchase view goes to billing, and 1 s of looper time lets the flow run. No
        // purchase completes, so every check below matches the state before the tap.
        activity.findViewById<View>(R.id.viewThemePurchase).performClick()
        idle(1_000)

        assertEquals(ThemeUnlockType.IAP, activity.iconViewModel.unlockType)
        assertFalse(activity.iconViewModel.hasIapUnlocked(perThemePurchase))
        assertFalse(MmkvStore.getBoolean("iap_unlock_theme_paid_03", false))
        assertTrue(activity.findViewById<View>(R.id.flPurchase).isShown)
        assertFalse(tab.binding.tvInstallWallpaper.isShown)
        // The coins are untouched, so the purchase path did not spend coins instead.
        assertEquals(100, coins.balance)
    }
}
