/*
 * Checks the coin reward the widget guide offers once a widget has been saved. A helper seeds
 * remote config values, preference flags and the unlock time, then opens GuideWidgetActivity and
 * lets the main looper run 50 ms so that posted dialogs appear. The tests read the newest dialog
 * from ShadowDialog and click through it. Remote config values, the cached coin value and the rate
 * dialog field are shared statics, so the helper sets them and resetConfig clears them after every
 * test.
 */
package com.lorvotec.shortcut.app.guide

import activity.GemsCenterActivity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.layout.CoinReward
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.rate.RateDialogHelper
import com.lorvotec.shortcut.common.utils.MmkvStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppHostRunner
import java.time.Duration

/** The widget guide's daily widget-task coin reward (remote config `widget_task`). */
@RunWith(AppHostRunner::class)
class GuideWidgetTaskTest {
    /**
     * A getter, so each use reads the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** RemoteConfigs keeps the first widget_unlock_coins value it read; forget it around each test. */
    private fun forgetCachedConfig() =
        RemoteConfigs::class.java.getDeclaredField("widgetUnlockCoinsCache").apply { isAccessible = true }.set(RemoteConfigs, "")

    @After
    fun resetConfig() {
        // Empties the values this test put in, so the next test starts without them.
        FirebaseRemoteConfig.VALUES.clear()
        forgetCachedConfig()
        RateDialogHelper.dialog = null
    }

    /** Opens the widget guide as a saved widget does, after the widget task was (or was not) done today. */
    private fun openAfterSavingAWidget(taskDoneToday: Boolean, alreadyRated: Boolean = true): GuideWidgetActivity {
        FirebaseRemoteConfig.VALUES["widget_unlock_coins"] = "1"
        FirebaseRemoteConfig.VALUES["widget_task"] = "60"
        // Cleared after the values are set, so the next read of widget_unlock_coins sees "1" and
        // not a value cached by an earlier test.
        forgetCachedConfig()
        // With false, the rate dialog is shown before the reward, as the second test checks.
        MmkvStore.putBoolean("show_rate_guide", alreadyRated)
        MmkvStore.remove("widget_save_success")
        MmkvStore.remove("widget_get_coins")
        RateDialogHelper.dialog = null
        // As the widget detail dialog records an unlocked widget: its time and a 24 h claim window.
        MmkvStore.putLong("widget_coins", if (taskDoneToday) System.currentTimeMillis() else System.currentTimeMillis() - 3 * 86_400_000L)
        CoinReward.claimTime = 86_400_000L
        CoinReward.rewardTime = -1L
        // Forgets earlier dialogs, so getLatestDialog returns only one opened by this call, or
        // null.
        ShadowDialog.reset()
        val intent = Intent(app, GuideWidgetActivity::class.java).putExtra("source", "widget_detail")
        return Robolectric.buildActivity(GuideWidgetActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    private fun assertIsReward(dialog: Dialog?) {
        assertTrue(dialog!!.isShowing)
        // "60" is the widget_task value that openAfterSavingAWidget sets.
        assertEquals(app.getString(R.string.gems_dialog_earn_coins, "60"), dialog.findViewById<TextView>(R.id.tvGetCoins).text.toString())
    }

    @Test
    fun widgetTaskDoneTodayOffersItsCoinsAndClaimOpensTheGemsCenter() {
        val guide = openAfterSavingAWidget(taskDoneToday = true)
        val dialog = ShadowDialog.getLatestDialog()
        assertIsReward(dialog)
        dialog.findViewById<View>(R.id.btnClick).performClick()
        val gems = shadowOf(guide).nextStartedActivity
        assertEquals(GemsCenterActivity::class.java.name, gems.component?.className)
        assertEquals("widget_coins", gems.getStringExtra("source"))
        assertFalse(dialog.isShowing)

        // A task from an earlier day offers nothing.
        openAfterSavingAWidget(taskDoneToday = false)
        // The helper reset ShadowDialog, so null here means the second guide showed no dialog at
        // all.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun onTheFirstSavedWidgetTheRateDialogComesFirstThenTheReward() {
        openAfterSavingAWidget(taskDoneToday = true, alreadyRated = false)
        val rate = RateDialogHelper.dialog!!
        assertTrue(rate.isShowing)
        assertSame(rate, ShadowDialog.getLatestDialog())

        rate.findViewById<View>(R.id.ivClose).performClick()
        // Gives the reward dialog 300 ms of clock to follow the closed rate dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(rate.isShowing)
        assertIsReward(ShadowDialog.getLatestDialog())
    }
}
