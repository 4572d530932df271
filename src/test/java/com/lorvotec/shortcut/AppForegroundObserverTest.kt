/*
 * Checks the hot-start rule of AppForegroundObserver. A non-subscriber returning after 1.2 s away
 * sees one splash screen, while a 0.1 s absence or a subscriber's return starts none. setUp runs
 * the startup tasks, builds its own observer and the home screen, and then drains the splash
 * starts caused by setup, so each count covers only the last return. backAfter calls the
 * observer's onStop and onStart directly, with a real sleep in between.
 */
package com.lorvotec.shortcut

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import org.junit.After
import org.junit.Assert.assertEquals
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
import start.runStartupTasks
import java.time.Duration

/** Hot start: the home screen comes back to the foreground after the app was in the background. */
@RunWith(AppHostRunner::class)
class AppForegroundObserverTest {

    private lateinit var main: ActivityController<MainActivity>
    private lateinit var observer: AppForegroundObserver

    @Before
    fun setUp() {
        TestServer.url
        // Clearing the tracked activities and the subscription flag keeps state from earlier tests
        // out of this one. The home screen built below is then tracked afresh.
        ActivityTracker.activities.clear()
        SubscribeManager.subscribed = false
        // With the choreographer paused, frames come only when the clock is moved, so idleFor can
        // finish.
        ShadowChoreographer.setPaused(true)
        // The app's startup tasks, one of which registers its own foreground observer.
        runStartupTasks()
        observer = AppForegroundObserver(ShortCutApplication.instance)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The count is discarded: the call only empties the queue of activities started during
        // setup.
        splashesStarted()
    }

    @After
    fun tearDown() {
        runCatching { main.pause().stop().destroy() }
        SubscribeManager.subscribed = false
        ShadowChoreographer.setPaused(false)
    }

    /** The splash screens the app started since the last call. */
    private fun splashesStarted(): Int {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each call to nextStartedActivity pops one intent and returns null when the queue is
        // empty, which ends the sequence. Only starts of SplashActivity are counted.
        return generateSequence { app.nextStartedActivity }.count { it.component?.className == SplashActivity::class.java.name }
    }

    /**
     * The app goes to the background for [awayMs] and comes back, as the process lifecycle tells
     * the app's foreground observer. (The process lifecycle itself is one object for all the tests
     * of a run, holding observers and started screens of earlier tests, so the test hands the
     * process events to an observer of this app itself.)
     */
    private fun backAfter(awayMs: Long) {
        val process = ProcessLifecycleOwner.get()
        observer.onStop(process)
        // The time away passes as real time through Thread.sleep, not as looper time.
        Thread.sleep(awayMs)
        observer.onStart(process)
        // Idling the main looper runs what onStart posted, such as a splash start, before the test
        // reads the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun backInForegroundShowsTheSplashAdOnceForNonSubscribers() {
        backAfter(1_200)
        assertEquals(1, splashesStarted())
        // A quick return (under a second away) and a subscriber's return show nothing.
        backAfter(100)
        assertEquals(0, splashesStarted())
        SubscribeManager.subscribed = true
        backAfter(1_200)
        assertEquals(0, splashesStarted())
        // The home screen is still tracked after all three returns.
        assertTrue(ActivityTracker.hasMainActivity())
    }
}
