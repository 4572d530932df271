/*
 * Tests the rate dialog that RateDialogHelper shows, and the rule in RateGuideUtils that decides
 * when the rate guide may show. rate() shows the dialog over a new FaqActivity and moves the clock
 * until the intro animation gives way to five stars. It then lays out the star row by hand, taps a
 * star and submit, and returns the intent the activity started. A fifth-star rating must lead to a
 * store view intent and a second-star rating to a mail intent. Setup removes the show_rate_guide
 * and widget_save_success keys so each test starts with neither flag stored.
 */
package com.lorvotec.shortcut.common.rate

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.faq.FaqActivity
import com.lorvotec.shortcut.app.icons.manager.RateGuideUtils
import com.lorvotec.shortcut.common.utils.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import start.waitForClock

@RunWith(AppHostRunner::class)
// Native graphics: the dialog's window is visible only there, so its intro animation plays.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RateDialogTest {

    @Before
    fun reset() {
        MmkvStore.remove("show_rate_guide")
        MmkvStore.remove("widget_save_success")
        // A dialog left by an earlier test belongs to a finished screen.
        RateDialogHelper.dialog = null
        // Frames (the intro animation's) run as the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun resumeFrames() {
        // Queued work is drained while frames are still paused, so nothing left by the dialog runs
        // after frames resume.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    /** Shows the rate dialog over a screen, picks the star at [position] (0-4), submits, and returns what it started. */
    private fun rate(position: Int): Intent {
        val activity = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        RateDialogHelper.showDialog(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // showDialog stores the dialog in this field; the !! fails at once if nothing was shown.
        val dialog = RateDialogHelper.dialog!!
        assertTrue(dialog.isShowing)
        val stars = dialog.findViewById<RecyclerView>(R.id.rvStars)
        // The stars take the intro animation's place once it has played.
        waitForClock("the stars") { stars.visibility == View.VISIBLE }
        // Once the stars are visible, the animation's container must be hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.flRateLottie).visibility)
        assertEquals(5, stars.adapter!!.itemCount)
        // The dialog's window has no size here; give the star row one so its items are laid out.
        stars.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        stars.layout(0, 0, 1000, 300)
        // performClick returns true only when a click listener is set, so this also checks that
        // the star item handles taps.
        assertTrue(stars.findViewHolderForAdapterPosition(position)!!.itemView.performClick())
        assertTrue(dialog.findViewById<View>(R.id.slSubmit).performClick())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // Each call builds its own FaqActivity, so this reads only what this submit started.
        return shadowOf(activity).nextStartedActivity ?: error("submit started nothing")
    }

    @Test
    fun fiveStarsOpenTheStoreAndTwoStarsTheEmail() {
        // Positions are zero-based, so 4 is the fifth star.
        val store = rate(4)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertTrue(store.dataString!!.contains("utm_source%3Drate_us"))

        // Position 1 is the second star.
        val mail = rate(1)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:"))
        assertTrue(mail.dataString!!.endsWith(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.feedback_email)))
    }

    @Test
    fun rateGuideWaitsForASavedWidgetAndShowsOnlyOnce() {
        // Nothing saved yet: only a forced request (a set wallpaper) may show it.
        assertFalse(RateGuideUtils.shouldShowRateGuide(false))
        // A forced request passes even though no widget has been saved yet.
        assertTrue(RateGuideUtils.shouldShowRateGuide(true))
        MmkvStore.putInt("widget_save_success", 1)
        // One saved widget is enough for an ordinary request to pass.
        assertTrue(RateGuideUtils.shouldShowRateGuide(false))

        // Once shown from an ordinary screen, it is never offered again.
        RateDialogHelper.showDialog(Robolectric.buildActivity(FaqActivity::class.java).setup().get())
        assertFalse(RateGuideUtils.shouldShowRateGuide(false))
        // After that, even a forced request is refused.
        assertFalse(RateGuideUtils.shouldShowRateGuide(true))
    }
}
