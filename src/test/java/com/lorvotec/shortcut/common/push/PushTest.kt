/*
 * Follows a tapped push notification from the splash screen to the screen it opens. tapPush builds
 * the launcher intent for SplashActivity with resource_key and resource_type extras, then runs
 * nine seconds of main-looper time. It takes the intent the splash started and builds MainActivity
 * from it, so the home screen sees the same extras. Every controller goes into opened, so tearDown
 * can destroy them even when a test fails. Remote config values a test needs are set before
 * tapPush, because the splash and the home screen read them while they start.
 */
package com.lorvotec.shortcut.common.push

import android.content.Intent
import android.os.Looper
import app.util.AppHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import com.lorvotec.shortcut.app.themes.fragment.ThemePreviewFragment
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.ActivityTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.AppHostRunner
import start.waitForClock
import start.TestServer
import java.time.Duration

@RunWith(AppHostRunner::class)
class PushTest {

    /**
     * Filled by tapPush and emptied only through destroy in tearDown.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun reset() {
        // Read only for its side effect: it makes sure TestServer is initialised before any
        // activity starts.
        TestServer.url
        // Cleared so that activities left by earlier tests are not counted as open.
        ActivityTracker.activities.clear()
        FirebaseRemoteConfig.VALUES.clear()
        // Straight from the splash to the home screen, without the language and intro steps.
        FirebaseRemoteConfig.VALUES["language_introduce_test"] = "0"
        RemoteConfigs.clearCache()
        // Frames at vsync times only: the home screen's native ad pulses without end.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        FirebaseRemoteConfig.VALUES.clear()
        RemoteConfigs.clearCache()
        // Each teardown is wrapped in runCatching, so one controller that is already destroyed or
        // fails does not stop the others.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * A tapped notification: Firebase Messaging starts the launcher activity with the message's data
     * as extras. The splash runs to its end, and the home screen it opens handles the push.
     */
    private fun tapPush(type: String, key: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
            .putExtra("resource_key", key).putExtra("resource_type", type)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).also { opened += it }.setup().get()
        // Nine seconds of clock let the splash's timed steps run to the point where it starts the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        val home = shadowOf(splash).nextStartedActivity
        // The splash must hand off to MainActivity; any other screen would mean the push extras
        // went elsewhere.
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // setClass is applied to the started intent itself, so the extras carried from the splash
        // reach MainActivity.
        return Robolectric.buildActivity(MainActivity::class.java, home.setClass(app, MainActivity::class.java))
            .also { opened += it }.setup().get()
    }


    @Test
    fun themePushOpensThatThemesPreview() {
        // Type "1" with a theme key is the push that names one theme.
        val main = tapPush("1", "theme_new_02")
        waitForClock("the theme preview") { main.supportFragmentManager.findFragmentByTag("theme_preview_dialog") != null }
        val preview = main.supportFragmentManager.findFragmentByTag("theme_preview_dialog") as ThemePreviewFragment
        @Suppress("DEPRECATION")
        assertEquals("theme_new_02", preview.requireArguments().getParcelable<Theme>("theme")?.key)
        // The push is acted on once.
        assertEquals("", AppHelper.pushId)
    }

    @Test
    fun unlockProcessTestPicksThePreviewScreen() {
        // This is set before tapPush so the home screen reads it when it handles the push.
        FirebaseRemoteConfig.VALUES["unlock_process_test"] = "1"
        val main = tapPush("1", "theme_new_02")
        var next: Intent? = null
        // With this config the push leads to another activity instead of the preview dialog, so
        // the test polls for the first intent MainActivity starts.
        waitForClock("the preview screen") { next = shadowOf(main).nextStartedActivity; next != null }
        assertEquals(SuperPreActivityOne::class.java.name, next!!.component?.className)
    }
}
