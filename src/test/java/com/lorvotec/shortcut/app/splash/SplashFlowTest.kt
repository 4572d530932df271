/*
 * Runs a cold start from the launcher through the splash, language selection and intro to the home
 * screen, and checks that a remote-config value removes the language step. splashNext builds the
 * splash from a launcher intent and advances the main looper in 250 ms steps until the splash
 * finishes. Every controller a test builds is recorded in opened so that tearDown can destroy it.
 * Together with the tracker clear in freshLaunch, this keeps one test's screens from changing
 * where the next splash routes. FirebaseRemoteConfig.VALUES is cleared after each test so that
 * overrides don't carry over.
 */
package com.lorvotec.shortcut.app.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.common.ad.AdManager
import remoteconfig.RemoteConfig
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.activity.IntroduceActivity
import com.lorvotec.shortcut.common.activity.LanguageSelectorActivity
import org.junit.After
import org.junit.Before
import com.lorvotec.shortcut.common.utils.ActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.AppHostRunner
import java.time.Duration

@RunWith(AppHostRunner::class)
class SplashFlowTest {

    /**
     * Holds the controllers of every screen a test builds, in the order they were built.
     */
    private val opened = ArrayList<ActivityController<*>>()

    /** Each test starts as a fresh launch would: no screen of an earlier test is still tracked. */
    @Before
    fun freshLaunch() = ActivityTracker.activities.clear()

    /** Ends the screens a test opened, so the app's activity tracker starts the next test empty. */
    @After
    fun tearDown() {
        FirebaseRemoteConfig.VALUES.clear()
        // runCatching lets teardown go on when one lifecycle step throws, so the remaining screens
        // still get destroyed.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * ACTION_MAIN with CATEGORY_LAUNCHER, as the launcher sends it, aimed explicitly at
     * SplashActivity.
     */
    private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)

    /** Runs the splash to its end and returns the screen it opens. */
    private fun splashNext(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).also { opened += it }.setup().get()
        // The splash waits up to 8 s for its ad; the config fetch and ad start run on background threads.
        val deadline = System.currentTimeMillis() + 30_000
        while (!splash.isFinishing && System.currentTimeMillis() < deadline) {
            // idleFor moves the main looper's clock on by 250 ms per pass, so the splash's timed
            // steps fire. The short real sleep gives background threads time to post their results
            // back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(10)
        }
        assertTrue(splash.isFinishing)
        // Returns the screen the splash started, or null if it finished without starting one.
        return shadowOf(splash).nextStartedActivity
    }

    /**
     * Builds the target activity from the intent the previous screen started, with setClass
     * pinning it to the expected type. The controller is recorded for teardown.
     */
    private fun <T : Activity> open(intent: Intent, type: Class<T>): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).also { opened += it }.setup().get()

    @Test
    fun coldStartGoesThroughLanguageAndIntroToHome() {
        val language = splashNext()
        assertEquals(LanguageSelectorActivity::class.java.name, language.component?.className)
        // On its way the splash fetched the remote config and configured the ad SDKs.
        assertTrue(RemoteConfig.fetched)
        assertTrue(AdManager.configReady)

        val selector = open(language, LanguageSelectorActivity::class.java)
        // Tapping the select control confirms the language and should start the intro.
        selector.findViewById<android.view.View>(R.id.ivLanguageSelect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intro = shadowOf(selector).nextStartedActivity
        assertEquals(IntroduceActivity::class.java.name, intro.component?.className)

        val introduce = open(intro, IntroduceActivity::class.java)
        val start = introduce.findViewById<android.view.View>(R.id.tvStart)
        var home: Intent? = null
        // The start button is tapped until an intent appears, at most four times, because the
        // intro leaves only after several taps.
        repeat(4) {
            if (home == null) {
                start.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                home = shadowOf(introduce).nextStartedActivity
            }
        }
        assertEquals(MainActivity::class.java.name, home?.component?.className)
        val main = open(home!!, MainActivity::class.java)
        // Home counts as shown once at least one fragment is attached.
        assertTrue(main.supportFragmentManager.fragments.isNotEmpty())
    }

    @Test
    fun languageStepIsSkippedWhenRemoteConfigTurnsItOff() {
        // The value "0" for this key turns the language step off, so the splash goes straight to
        // home.
        FirebaseRemoteConfig.VALUES["language_introduce_test"] = "0"
        assertEquals(MainActivity::class.java.name, splashNext().component?.className)
    }
}
