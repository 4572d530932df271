/*
 * Follows a DIY icon from its making to its use. Choices are tapped on DiyIconsActivity, the
 * started intent opens DiyIconDetailActivity, its fragment pins a shortcut, and the shortcut's
 * intent is fed to ChangeIconProxyActivity. The pinned bitmap is sampled at fixed points and
 * compared, channel by channel, to the chosen colors or to a picked photo. Native graphics mode
 * gives those pixels real drawn values. The subscribed flag, set before and cleared after each
 * test, is shared static state.
 */
package com.lorvotec.shortcut.app.icons.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.icons.fragment.DiyChangeIconFragment
import com.lorvotec.shortcut.app.icons.model.ColorItem
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import fontstyle.FontStyleUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppHostRunner
import start.cropInUCrop
import start.installLauncherApp
import start.waitFor
import java.io.File
import kotlin.math.abs

/** A DIY icon made on DiyIconsActivity, shown on DiyIconDetailActivity and pinned for an installed app. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiyIconPinTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // No ads on the DIY screens, so the main looper can settle.
        SubscribeManager.subscribed = true
    }

    @After
    fun tearDown() {
        SubscribeManager.subscribed = false
        // Runs whatever the test left queued, with the flag already back to false.
        shadowOf(Looper.getMainLooper()).idle()
    }


    /**
     * Scrolls first, since a row far down has no view holder until it is laid out. waitFor retries
     * until one is bound, and the click then goes to that holder's view.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Shifts 16, 8, 0 and 24 pick red, green, blue and alpha, and each may differ by at most 24.
     * For example, expected 0xFF2040C0 and actual 0xFF2848B0 differ by 8, 8, 16 and 0, so the
     * check passes.
     */
    private fun assertColor(expected: Int, actual: Int) = assertTrue(
        "expected ${Integer.toHexString(expected)}, was ${Integer.toHexString(actual)}",
        listOf(16, 8, 0, 24).all { abs((expected shr it and 0xFF) - (actual shr it and 0xFF)) <= 24 }
    )

    @Test
    fun aDiyIconIsMadeAndPinnedAndOpensTheMatchedApp() {
        installLauncherApp("com.android.dialer", "Phone")
        val diyPage = Robolectric.buildActivity(DiyIconsActivity::class.java).setup().get()
        // The items are read from the same positions the taps below use (1, 4 and 1), so the later
        // asserts compare against exactly what was selected.
        val gradient = diyPage.gradientColorAdapter.data[1] as ColorItem.GradientColor
        val tint = (diyPage.solidColorAdapter.data[4] as ColorItem.SolidColor).color
        val font = diyPage.fontAdapter.data[1] as CoolFontResource
        tapRow(diyPage.binding.diyBgColorList, 1)
        tapRow(diyPage.binding.diyIconColorList, 4)
        tapRow(diyPage.binding.diyFontList, 1)
        // The choices show what they are: the gradient's swatch, the font's name.
        val swatch = diyPage.binding.diyBgColorList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.color)
        assertEquals(listOf(gradient.startColor, gradient.endColor), (swatch.background as GradientDrawable).colors!!.toList())
        assertEquals(font.title, diyPage.binding.diyFontList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvFont).text.toString())
        diyPage.binding.diyFinish.performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below can still
        // take it.
        waitFor("the detail page") { shadowOf(diyPage).peekNextStartedActivity() != null }
        val next = shadowOf(diyPage).nextStartedActivity
        assertEquals(DiyIconDetailActivity::class.java.name, next.component?.className)

        // The template's Phone row is matched to the installed app, selected, and drawn.
        val detail = Robolectric.buildActivity(DiyIconDetailActivity::class.java, next).setup().get()
        val diy = detail.supportFragmentManager.fragments.filterIsInstance<DiyChangeIconFragment>().single()
        // iconWidth turns positive once a row's icon has been measured, and only then is the
        // adapter's selection read.
        waitFor("the row's icon") { diy.iconAdapter.iconWidth > 0 }
        // The selection holds exactly one row, and it is matched to the installed dialer package.
        assertEquals(listOf("com.android.dialer"), diy.iconAdapter.selectedIcons.map { it.appInfo?.activityInfo?.packageName })

        diy.binding.tvInstallAll.performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        waitFor("the pinned shortcut") { shortcuts.pinnedShortcuts.isNotEmpty() }
        val pinned = shortcuts.pinnedShortcuts.single()
        // The expected label is the app name run through the chosen font by FontStyleUtils.
        assertEquals(FontStyleUtils.applyFont("Phone", font), pinned.shortLabel)
        // The made picture: the glyph in the tint over the gradient, with rounded corners.
        val bitmap = (pinned.icon.loadDrawable(app) as BitmapDrawable).bitmap
        // The centre pixel is the glyph. The pixel one twentieth down from the top (row 10 of a
        // 200-pixel-high bitmap, by integer division) lies in the background near the gradient's
        // start. The corner pixel is cut away by the rounding.
        assertColor(tint, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        assertColor(gradient.startColor, bitmap.getPixel(bitmap.width / 2, bitmap.height / 20))
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))

        val proxy = Robolectric.buildActivity(ChangeIconProxyActivity::class.java, pinned.intent).setup().get()
        // The pinned intent carries the matched package, so the proxy starts that app's activity.
        assertEquals(ComponentName("com.android.dialer", "com.android.dialer.MainActivity"), shadowOf(proxy).nextStartedActivity.component)
    }

    @Test
    fun aDiyIconWithAPickedAndCroppedPhotoIsPinned() {
        installLauncherApp("com.android.dialer", "Phone")
        // Granted ahead, so that tapping the photo entry reaches the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // A 300 by 300 PNG of one color, so any pixel of its cropped result should carry that
        // color.
        val photo = File(app.filesDir, "picked_bg.png").apply {
            val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0x20, 0xC0, 0x40)) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val diyPage = Robolectric.buildActivity(DiyIconsActivity::class.java).setup().get()

        // The photo entry opens the system's picker; it hands back the photo.
        diyPage.binding.diyBgPic.performClick()
        val pick = shadowOf(diyPage).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // Hands the file's Uri back as the picker's result, as if the user had chosen it.
        shadowOf(diyPage).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // uCrop's screen crops it and hands the cropped file back.
        cropInUCrop(diyPage)
        // The background choice becomes a PhotoImage once the cropped file has been taken in.
        waitFor("the photo as background") { diyPage.viewModel.colorItem is ColorItem.PhotoImage }

        diyPage.binding.diyFinish.performClick()
        waitFor("the detail page") { shadowOf(diyPage).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(DiyIconDetailActivity::class.java, shadowOf(diyPage).nextStartedActivity).setup().get()
        val diy = detail.supportFragmentManager.fragments.filterIsInstance<DiyChangeIconFragment>().single()
        waitFor("the row's icon") { diy.iconAdapter.iconWidth > 0 }
        diy.binding.tvInstallAll.performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        waitFor("the pinned shortcut") { shortcuts.pinnedShortcuts.isNotEmpty() }
        // The made picture has the cropped photo as its background.
        val bitmap = (shortcuts.pinnedShortcuts.single().icon.loadDrawable(app) as BitmapDrawable).bitmap
        // The same near-top point that showed the gradient in the other test must now show the
        // photo's color, within assertColor's tolerance.
        assertColor(Color.rgb(0x20, 0xC0, 0x40), bitmap.getPixel(bitmap.width / 2, bitmap.height / 20))
    }
}
