/*
 * Drives MainActivity under Robolectric to test the home screen's privacy dialog. Each test starts
 * with the stored "privacy_has_show" answer cleared, builds the activity, and advances the main
 * looper by 100 ms so the dialog fragment appears. The first two tests then click its yes button
 * and check that the answer is stored and that a notification permission request with code 999
 * follows. The last test calls ConsentHelper.needsPrivacyConsent directly while switching the SIM
 * country between "gb" and "us", both before and after an answer is stored.
 */
package com.lorvotec.shortcut

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.TextView
import app.privacy.ConsentHelper
import app.privacy.PrivacyDialog
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.MmkvStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

/** The home screen's privacy dialog and the consent request that follows the answer. */
@RunWith(AppHostRunner::class)
class PrivacyConsentTest {

    /**
     * Kept here so tearDown can pause, stop and destroy the activity even when a test fails
     * midway.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun notAnswered() {
        // Emptied so activities from an earlier test do not stay in the tracker.
        ActivityTracker.activities.clear()
        // Marks the dialog as unanswered, so every test starts with it due.
        MmkvStore.putBoolean("privacy_has_show", false)
        // The home screen's native ads pulse endlessly: frames only come when the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        // runCatching stops a failure while tearing down from hiding the test's own result, and it
        // still lets the Choreographer be unpaused afterward.
        runCatching { controller?.pause()?.stop()?.destroy() }
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun answeringThePrivacyDialogRunsTheConsentRequest() {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        // With frames paused, idling the looper for 100 ms runs the posted work that adds the
        // dialog fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val dialog = main.supportFragmentManager.findFragmentByTag("privacy_policy") as PrivacyDialog
        // No permission has been requested before the dialog is answered.
        assertNull(shadowOf(main).lastRequestedPermission)

        dialog.dialog!!.findViewById<TextView>(R.id.yes).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertTrue(MmkvStore.getBoolean("privacy_has_show", false))
        // The consent form's dismissal goes on to ask for the notification permission.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(999, request.requestCode)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
    }

    @Test
    fun aRecreatedHomeScreenAsksOnceAndGoesOnWithTheAnswer() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Turned to landscape: the activity is recreated with the dialog it showed.
        val landscape = Configuration(controller!!.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        // configurationChange recreates the activity, and exactly one PrivacyDialog must survive
        // it, not a second one added by the new instance.
        val main = controller!!.configurationChange(landscape).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val dialogs = main.supportFragmentManager.fragments.filterIsInstance<PrivacyDialog>()
        assertEquals(1, dialogs.size)

        dialogs.single().dialog!!.findViewById<TextView>(R.id.yes).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The answer given on the recreated activity still leads to the request with code 999.
        assertEquals(999, shadowOf(main).lastRequestedPermission.requestCode)
    }

    @Test
    fun countryCheckAsksInTheUkUntilAnswered() {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        val app = RuntimeEnvironment.getApplication()
        val sim = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        sim.setSimCountryIso("gb")
        // With the country check on, "gb" needs consent and "us" does not.
        assertTrue(ConsentHelper.needsPrivacyConsent(main, true))
        sim.setSimCountryIso("us")
        assertFalse(ConsentHelper.needsPrivacyConsent(main, true))
        // Without the country check the home screen asks everywhere until answered.
        assertTrue(ConsentHelper.needsPrivacyConsent(main, false))

        // Once an answer is stored, no consent is needed in either mode, even for "gb".
        MmkvStore.putBoolean("privacy_has_show", true)
        sim.setSimCountryIso("gb")
        assertFalse(ConsentHelper.needsPrivacyConsent(main, true))
        assertFalse(ConsentHelper.needsPrivacyConsent(main, false))
    }
}
