/*
 * Checks the splash's routes other than a first cold start: a subscriber goes straight to home,
 * and a launch while home is already open starts nothing. setUp resets the shared state the
 * routing reads, which is the activity tracker, the remote-config values and the subscription
 * flag. tearDown destroys every screen the test built and clears the flag again. Choreographer
 * frames stay paused for the whole test.
 */
package com.lorvotec.shortcut.app.splash

import android.content.Intent
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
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

/** Where the splash goes besides a non-subscriber's first cold start (SplashFlowTest): subscribers and later starts. */
@RunWith(AppHostRunner::class)
class SplashRoutingTest {

    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        // This is evaluated only for its getter's side effect; the value is thrown away.
        TestServer.url
        ActivityTracker.activities.clear()
        FirebaseRemoteConfig.VALUES.clear()
        SubscribeManager.subscribed = false
        // Paused frames keep idleFor from running frame callbacks during the wait loop.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        SubscribeManager.subscribed = false
        ShadowChoreographer.setPaused(false)
    }

    /** A launcher start of the splash, run until it finishes; returns it. */
    private fun splash(): SplashActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).also { opened += it }.setup().get()
        // This is the same wait as in SplashFlowTest: 250 ms looper steps with a short real sleep,
        // for at most 30 s of wall time.
        val deadline = System.currentTimeMillis() + 30_000
        while (!splash.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(10)
        }
        assertTrue(splash.isFinishing)
        return splash
    }

    @Test
    fun subscriberSkipsTheLanguageStep() {
        SubscribeManager.subscribed = true
        assertEquals(MainActivity::class.java.name, shadowOf(splash()).nextStartedActivity.component?.className)
    }

    @Test
    fun laterStartWithHomeOpenReturnsToIt() {
        // Home is built first and kept in opened, so the tracker reports it when the splash
        // launches and tearDown still destroys it.
        opened += Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(ActivityTracker.hasMainActivity())
        // With home already tracked, the splash finishes without starting anything, which leaves
        // the open home screen in front.
        assertNull(shadowOf(splash()).nextStartedActivity)
    }
}
