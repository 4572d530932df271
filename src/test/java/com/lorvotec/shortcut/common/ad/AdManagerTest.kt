/*
 * Tests the full-screen ad paths of AdManager and RemoteConfigs on a plain Activity, with every
 * listener callback written into events as a short string so the order of callbacks can be
 * compared whole. The interstitial tests first load the detail interstitial through
 * loadInterstitial. They then put an InterConfigs chance table into FirebaseRemoteConfig.VALUES
 * before calling showInterAd, which picks the placement's chance from that table. Setup clears
 * both the raw values and the RemoteConfigs cache, so no earlier test's table is read. The
 * rewarded test only counts how often the reward callback runs.
 */
package com.lorvotec.shortcut.common.ad

import adcallback.AdListener2
import android.app.Activity
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.startAds
import start.waitForClock
import java.time.Duration

/** Full-screen ads through the app's mediation facade, over the Google Mobile Ads stand-in. */
@RunWith(AppHostRunner::class)
class AdManagerTest {

    private lateinit var activity: Activity
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time and holds
     * callbacks in the order they arrived.
     */
    private val events = ArrayList<String>()
    private val listener = object : AdListener2() {
        override fun onAdLoaded2(unitId: String) { events += "loaded" }
        override fun onAdFailed(unitId: String) { events += "failed" }
        override fun onAdShown(unitId: String) { events += "shown" }
        override fun onAdClosed(unitId: String) { events += "closed" }
    }


    /** The ad SDK started as the splash starts it, with its slots from the bundled default config. */
    @Before
    fun adsReady() {
        // The raw values are cleared before the RemoteConfigs cache, so the cache cannot be
        // refilled from an earlier test's values.
        FirebaseRemoteConfig.VALUES.clear()
        RemoteConfigs.clearCache()
        startAds()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = FirebaseRemoteConfig.VALUES.clear()

    /** Loads the detail interstitial, reporting to [listener]. */
    private fun loadInterstitial() {
        AdManager.showInterstitial(activity, listener)
        // showInterstitial only starts the load, so the test polls on the clock until the detail
        // slot reports a loaded ad.
        waitForClock("the interstitial") { AdManager.isDetailInterstitialReady() == true }
    }

    @Test
    fun interstitialShowsByChanceAndIsDismissed() {
        loadInterstitial()
        // The draw is taken from 0..100, so a chance above 100 always shows.
        FirebaseRemoteConfig.VALUES["InterConfigs"] = """{"theme_pic_click": "101"}"""
        RemoteConfigs.showInterAd(activity, "theme_pic_click")
        waitForClock("the interstitial to close") { "closed" in events }
        assertEquals(listOf("loaded", "shown", "closed"), events)
    }

    @Test
    fun chanceTableZeroOrMissingPlacementShowsNothing() {
        loadInterstitial()
        // A chance of 0 can never win the draw.
        FirebaseRemoteConfig.VALUES["InterConfigs"] = """{"theme_pic_click": "0"}"""
        RemoteConfigs.showInterAd(activity, "theme_pic_click")
        // A placement missing from the table must also show nothing.
        RemoteConfigs.showInterAd(activity, "no_such_placement")
        // The main looper is idled, then 300 ms of real time pass for background work, then it is
        // idled again, so a show posted late would still reach the listener before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(events.none { it == "shown" })
        // The loaded ad is still ready, which shows that neither call used it up.
        assertEquals(true, AdManager.isDetailInterstitialReady())
    }

    @Test
    fun rewardedSlotLoadsShowsAndGrantsTheReward() {
        var rewards = 0
        AdManager.showRewardAd(activity) { rewards++ }
        waitForClock("the reward") { rewards > 0 }
        // One more second of clock after the first reward, so a second reward call would raise the
        // count to 2 and fail the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, rewards)
    }
}
