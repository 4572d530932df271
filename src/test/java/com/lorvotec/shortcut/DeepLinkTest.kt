/*
 * Opens MainActivity with ACTION_VIEW intents and checks how each link is handled. A detail link
 * shows the preview dialog for its themeKey, vip and pet_list start their screens, and a tab link
 * switches tabs only under the widget host. home builds the activity and then pumps the main
 * looper until the test's condition holds. opened collects every controller, so tearDown can close
 * every screen a test made.
 */
package com.lorvotec.shortcut

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.lorvotec.shortcut.app.sticker.activity.StickerListActivity
import com.lorvotec.shortcut.app.themes.fragment.ThemePreviewFragment
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.vip.VipActivity
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import start.TestServer
import java.time.Duration

/** Deep links handed to the home screen: `detail`, `vip`, `pet_list` and `tab`. */
@RunWith(AppHostRunner::class)
class DeepLinkTest {

    /**
     * Every controller built by home is kept here, so tearDown can close them even when a test
     * fails midway.
     */
    private val opened = ArrayList<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        TestServer.url
        ActivityTracker.activities.clear()
        // Emptying both the remote config values and the cache makes each test read its defaults
        // rather than values left by an earlier test.
        FirebaseRemoteConfig.VALUES.clear()
        RemoteConfigs.clearCache()
        SubscribeManager.subscribed = false
        // Frames at vsync times only, so the home screen's endless ad animation lets idle passes end.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        // runCatching keeps one screen's failure to close from stopping the others.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        ShadowChoreographer.setPaused(false)
    }

    /**
     * The home screen opened by [link], as a deep link arrives; returns it once [done] holds (or
     * after 10 s). The app reads only a link's host, path and query (no scheme is declared or
     * checked), so "shortcut://" stands for any scheme.
     */
    private fun home(link: String, done: (MainActivity) -> Boolean): MainActivity {
        // setClass sends the view intent straight to MainActivity, so no intent resolution takes
        // place.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).also { opened += it }.setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        var passes = 0
        // At least a few frames, so the link posted to the screen has been handled.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        } while ((++passes < 6 || !done(main)) && System.currentTimeMillis() < deadline)
        return main
    }

    /**
     * Drains every activity the screen started, in order, as class names. A start without a
     * component gives a null entry.
     */
    private fun started(main: MainActivity) = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun detailLinkWithThemeKeyOpensThatTheme() {
        // The themeKey in the query picks the theme. The test waits until the preview fragment is
        // attached under its tag.
        val main = home("shortcut://theme/detail?themeKey=theme_new_02") {
            it.supportFragmentManager.findFragmentByTag("theme_preview_dialog") != null
        }
        val preview = main.supportFragmentManager.findFragmentByTag("theme_preview_dialog") as ThemePreviewFragment
        @Suppress("DEPRECATION")
        assertEquals("theme_new_02", preview.requireArguments().getParcelable<Theme>("theme")?.key)
        // The link is consumed once handled.
        assertNull(main.intent.data)
    }

    @Test
    fun vipLinkOpensVip() {
        // peekNextStartedActivity looks at the queue without removing anything, so started() still
        // sees the VIP start.
        val main = home("shortcut://home/vip") { shadowOf(it).peekNextStartedActivity() != null }
        assertTrue(VipActivity::class.java.name in started(main))
    }

    @Test
    fun petListLinkOpensStickerList() {
        val main = home("shortcut://home/pet_list") { shadowOf(it).peekNextStartedActivity() != null }
        assertTrue(StickerListActivity::class.java.name in started(main))
    }

    @Test
    fun tabLinkSwitchesOnlyForTheWidgetHost() {
        // Under the theme host the tab stays "themes" although tabName asks for icons. Here done
        // returns true at once, so only the six minimum passes run. Under the widget host the test
        // waits until the tab becomes "widgets".
        assertEquals("themes", home("shortcut://theme/tab?tabName=icons") { true }.currentTab)
        assertEquals("widgets", home("shortcut://widget/tab?tabName=clock") { it.currentTab == "widgets" }.currentTab)
    }
}
