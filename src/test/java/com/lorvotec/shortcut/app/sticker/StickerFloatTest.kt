/*
 * Exercises showing a sticker as a floating window over other apps: the overlay permission path,
 * hiding in landscape and the size slider. tapShow marks the sticker as unlocked in MmkvStore,
 * opens StickerActivity with the sticker as an extra and taps the unlock panel's action.
 * FloatManager tracks the float under the sticker's id, and the tests poll it with waitFor because
 * it appears asynchronously. Overlay permission is switched through ShadowSettings before each
 * tap, and the subscription flag is set before every test and cleared after it.
 */
package com.lorvotec.shortcut.app.sticker

import android.content.Intent
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.lorvotec.shortcut.app.sticker.activity.StickerActivity
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.activity.StickerAddSuccessActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import databinding.ActivityStickerBinding
import floatwindow.FloatManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import start.AppHostRunner
import start.uncaughtDuring
import start.waitFor

@RunWith(AppHostRunner::class)
class StickerFloatTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun tapShow(sticker: Sticker): StickerActivity {
        // Writing sticker_unlock_<id> first makes the screen open unlocked, so its action button
        // is the one that shows the sticker.
        MmkvStore.putBoolean("sticker_unlock_${sticker.id}", true)
        val intent = Intent(app, StickerActivity::class.java).putExtra("sticker", sticker)
        val activity = Robolectric.buildActivity(StickerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.getBinding() as ActivityStickerBinding).layoutUnlock.tvAction.performClick()
        return activity
    }

    // As a subscriber: once the ad SDK has started, the screen's native ad pulses without end, and its
    // frames would keep the idle passes below going for ever; a subscriber sees no ads.
    @Before
    fun noAds() {
        SubscribeManager.subscribed = true
    }

    @After
    fun resetSubscription() {
        SubscribeManager.subscribed = false
    }

    @Test
    fun shownStickerFloatsOverOtherAppsAndHidesInLandscape() {
        ShadowSettings.setCanDrawOverlays(true)
        val sticker = Sticker(id = "s1", previewUrl = "http://localhost:1/s1.png", resourceUrl = "http://localhost:1/s1.png")
        val activity = tapShow(sticker)
        waitFor("the float", 10_000) { FloatManager.getHolder("s1") != null }
        val holder = FloatManager.getHolder("s1")!!
        // TYPE_APPLICATION_OVERLAY is the window type that draws above other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, holder.layoutParams().type)
        // The view counts as added if it is attached to a window or at least has a parent.
        assertTrue(holder.view!!.isAttachedToWindow || holder.view!!.parent != null)
        // After showing the sticker, the screen starts the success screen and finishes.
        assertEquals(StickerAddSuccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        // The save happens asynchronously; contains relies on the equality of Sticker.
        waitFor("saved sticker", 10_000) { MmkvStore.getList<Sticker>("stickers")?.contains(sticker) == true }

        // ConfigurationService receives the orientation changes, and calling
        // onConfigurationChanged directly replays a rotation.
        val service = Robolectric.setupService(ConfigurationService::class.java)
        service.onConfigurationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        // Landscape removes the holder entirely, and portrait creates it again under the same id.
        waitFor("hidden in landscape", 10_000) { FloatManager.getHolder("s1") == null }
        service.onConfigurationChanged(Configuration().apply { orientation = Configuration.ORIENTATION_PORTRAIT })
        waitFor("shown again in portrait", 10_000) { FloatManager.getHolder("s1") != null }
    }

    @Test
    fun withoutOverlayPermissionTheUserIsAskedFirst() {
        ShadowSettings.setCanDrawOverlays(false)
        val activity = tapShow(Sticker(id = "s2"))
        // The safe calls let the poll keep running while the dialog is not yet created.
        waitFor("the permission dialog", 10_000) { activity.permissionDialog?.getDialog()?.isShowing == true }
        // Without the permission there is no float, and the screen stays open for the user's
        // answer.
        assertNull(FloatManager.getHolder("s2"))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun theStickerFloatsOnceTheOverlayIsGranted() {
        // uncaughtDuring returns the Throwables gathered while the block runs, and the test
        // requires that list to be empty.
        val failures = uncaughtDuring {
            ShadowSettings.setCanDrawOverlays(false)
            val controller = Robolectric.buildActivity(StickerActivity::class.java, Intent(app, StickerActivity::class.java).putExtra("sticker", Sticker(id = "s3").apply { key = "s3" }))
            val activity = controller.setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Any float left for s3 is dismissed first, so the later check can only pass on a
            // newly created one.
            FloatManager.dismiss("s3", true)
            MmkvStore.putBoolean("sticker_unlock_s3", true)
            (activity.getBinding() as ActivityStickerBinding).layoutUnlock.tvAction.performClick()
            waitFor("the permission dialog", 10_000) { activity.permissionDialog?.getDialog()?.isShowing == true }

            // Its OK opens the system's overlay setting; the user allows it and comes back.
            activity.permissionDialog!!.getDialog()!!.findViewById<View>(R.id.btnOk).performClick()
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
            ShadowSettings.setCanDrawOverlays(true)
            // Pausing and resuming replays the user's return from the settings screen; the float
            // must appear after this resume.
            controller.pause().resume()
            waitFor("the float", 10_000) { FloatManager.getHolder("s3") != null }
        }
        assertEquals(emptyList<Throwable>(), failures)
    }

    @Test
    fun theDetailShowsTheStickerAndItsSlidersMoveIt() {
        ShadowSettings.setCanDrawOverlays(true)
        // Clearing s4_size makes the slider start from the default size rather than a stored one.
        MmkvStore.remove("s4_size")
        val sticker = Sticker(id = "s4", previewUrl = "http://localhost:1/s4.png", resourceUrl = "http://localhost:1/s4.png").apply { key = "s4" }
        val activity = Robolectric.buildActivity(StickerActivity::class.java, Intent(app, StickerActivity::class.java).putExtra("sticker", sticker)).setup().get()
        val binding = activity.getBinding() as ActivityStickerBinding
        // The sticker floats over the screen as a preview; the size slider starts at its size (half the most).
        waitFor("the preview", 10_000) { FloatManager.getHolder("s4") != null }
        assertEquals(50, binding.sizeSeekBar.progress)

        // Progress 100 is the largest size, twice halfScreenWidth: with halfScreenWidth at 540 px
        // that is 1080, and the starting 50 matches 540.
        binding.sizeSeekBar.setProgress(100f)
        val biggest = StickerHelper.halfScreenWidth.value * 2
        assertEquals(biggest, activity.stickerViewModel.sticker!!.size)
        // The new size reaches both the view model's sticker and the floating view's width, so the
        // slider resizes the live float.
        assertEquals(biggest, FloatManager.getHolder("s4")!!.config.layoutView!!.findViewById<View>(R.id.ivSticker).layoutParams.width)
    }
}
