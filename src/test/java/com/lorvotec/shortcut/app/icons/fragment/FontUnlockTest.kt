/*
 * Opens a theme's detail screen against a test server, switches to its fonts tab and exercises
 * both unlock paths: a row's video button for one locked font, and the coin dialog for all of
 * them. The coin balance is emptied before each test. The activity controller is kept so that
 * tearDown can close the screen. Frames run only as waitForClock advances the paused clock. Lock
 * flags live in MmkvStore under the theme name joined with the font key, so fontsTab clears them
 * before the screen reads them.
 */
package com.lorvotec.shortcut.app.icons.fragment

import activity.GemsCenterActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import app.ui.binding.FontItemBaseBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.wallpaper.fragment.ThemeUnlockFragment
import com.google.gson.JsonParser
import com.lorvotec.shortcut.common.activity.ThemeFontActivity
import com.lorvotec.shortcut.common.ad.AdManager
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import repository.RewardRepository
import start.AppHostRunner
import start.startAds
import start.TestServer
import start.onMain
import start.waitForClock

/**
 * A theme's locked fonts: one unlocked by its row's video, all of them by coins. On a phone-sized
 * screen, so the fonts page keeps room for its rows beside the detail's native ad.
 */
@RunWith(AppHostRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class FontUnlockTest {
    /**
     * The shared coin store, read and changed by both tests.
     */
    private val coins = RewardRepository.instance
    private var controller: ActivityController<ThemeDetailActivity>? = null

    @Before
    fun setUp() {
        // Evaluated before any request is made; its value is discarded.
        TestServer.url
        ShadowChoreographer.setPaused(true)
        // Spends the whole balance, so each test starts at zero coins whatever an earlier test
        // left.
        coins.spendCoins(coins.balance)
    }

    @After
    fun tearDown() {
        // Takes the detail screen through the rest of its lifecycle; this is skipped when fontsTab
        // never ran.
        controller?.run { pause().stop().destroy() }
        AdManager.foregroundFlag = false
        // Runs queued work before frames are unpaused.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    /** The theme's fonts tab, once its rows are laid out. */
    private fun fontsTab(): Pair<ThemeDetailActivity, FontFragment> {
        val api = ClientConfig.getApi<ThemePackApi>()
        // The fetch runs on the IO dispatcher inside onMain; the !! fails the test when the
        // response carries no data.
        val theme = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_cute_02") } }.data!!.item
        // Locked again where an earlier test of this sandbox unlocked them (flags kept per theme name).
        val app = RuntimeEnvironment.getApplication()
        JsonParser.parseString(app.assets.open("cool_font.json").reader().readText()).asJsonArray
            .forEach { MmkvStore.remove(theme.themeName + it.asJsonObject["key"].asString) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity::class.java).putExtra("theme", theme)
        // visible() attaches the window, so the isShown checks on rows can be true; the controller
        // is kept for tearDown.
        val activity = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().visible().also { controller = it }.get()
        waitForClock("the tabs") { activity.supportFragmentManager.fragments.any { it is FontFragment } }
        // Selects the fonts page so that its list gets laid out.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = activity.fontIndex
        val fonts = activity.supportFragmentManager.fragments.filterIsInstance<FontFragment>().single()
        // A bound holder at position 2 means at least three rows exist.
        waitForClock("the font rows") { fonts.binding.rvView.findViewHolderForAdapterPosition(2) != null }
        return activity to fonts
    }

    /** The font's row, or null while the list is redrawing it. */
    private fun row(fonts: FontFragment, font: CoolFontResource): FontItemBaseBinding? =
        fonts.binding.rvView.findViewHolderForAdapterPosition(fonts.adapter.data.indexOf(font))
            ?.let { DataBindingUtil.getBinding(it.itemView) }

    /**
     * Type 1 marks a locked font here; the unlock test waits for it to turn 0.
     */
    private fun locked(fonts: FontFragment) = fonts.adapter.data.filterIsInstance<CoolFontResource>().filter { it.lock?.type == 1 }

    @Test
    fun aLockedFontsUnlockButtonPlaysTheVideoAndUnlocksIt() {
        startAds()
        val (activity, fonts) = fontsTab()
        val font = locked(fonts).first()
        val unlock = row(fonts, font)!!
        // Before the click, a locked row shows its button row and not its progress bar.
        assertTrue(unlock.buttonRow.isShown)
        assertFalse(unlock.progressBar.isShown)

        unlock.buttonRow.performClick()
        waitForClock("the font unlocked") { font.lock?.type == 0 }
        // The font object changes before its row is rebound, so the view is awaited on its own.
        waitForClock("its row redrawn") { row(fonts, font)?.buttonRow?.isShown == false }
        assertTrue(row(fonts, font)!!.titleText.isShown)
        // The unlock and the apply after it leave one collector on each of the rows' flows (a second
        // one would take each next font again, without end).
        assertEquals(1, fonts.adapter.unlockFlow.subscriptionCount.value)

        // Its Apply then opens the font's result screen.
        row(fonts, font)!!.titleText.performClick()
        var result: Intent? = null
        waitForClock("the result screen") {
            // Drains started activities until one is ThemeFontActivity, skipping the others. The
            // ?: keeps the first match, so later passes cannot replace it.
            result = result ?: generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == ThemeFontActivity::class.java.name }
            result != null
        }
        assertEquals(font.key, result!!.getParcelableExtra<CoolFontResource>("font")?.key)
        assertEquals(1, fonts.adapter.clickFlow.subscriptionCount.value)
    }

    @Test
    fun unlockAllIsRefusedWithoutCoinsAndUnlocksEveryFontWithThem() {
        val (activity, fonts) = fontsTab()
        // Two locked fonts at the start; the same count after the refused tap shows that nothing
        // unlocked.
        assertEquals(2, locked(fonts).size)
        fonts.binding.layoutTestUnlock.background.performClick()
        waitForClock("the unlock dialog") { activity.supportFragmentManager.findFragmentByTag("theme_unlock_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("theme_unlock_dialog") as ThemeUnlockFragment
        // 500 is the price shown in the dialog, and it is also the balance later spent to exactly
        // zero.
        assertEquals(activity.getString(R.string.unlock_fonts_coins, "500"), dialog.binding.tvTitle.text.toString())
        val coinButton = dialog.dialog!!.findViewById<View>(R.id.coin_wallpaper_unlock)

        // No coins: the gems centre opens, nothing unlocks.
        coinButton.performClick()
        val started = ArrayList<String?>()
        waitForClock("the gems centre") {
            // Collected across passes, since other activities can start before the gems centre and
            // each pass drains the queue.
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started.add(it.component?.className) }
            GemsCenterActivity::class.java.name in started
        }
        assertEquals(2, locked(fonts).size)

        // 500 coins: spent, every font unlocked and the unlock bar gone.
        coins.addCoins(500)
        coinButton.performClick()
        waitForClock("the fonts unlocked") { locked(fonts).isEmpty() }
        // Nothing is left of the 500 added, so the unlock cost exactly 500.
        assertEquals(0, coins.balance)
        assertFalse(fonts.binding.layoutTestUnlock.container.isShown)
    }
}
