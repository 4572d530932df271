package com.lorvotec.shortcut.app.icons.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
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
import start.installLauncherApp
import start.waitFor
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
        shadowOf(Looper.getMainLooper()).idle()
    }


    private fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun assertColor(expected: Int, actual: Int) = assertTrue(
        "expected ${Integer.toHexString(expected)}, was ${Integer.toHexString(actual)}",
        listOf(16, 8, 0, 24).all { abs((expected shr it and 0xFF) - (actual shr it and 0xFF)) <= 24 }
    )

    @Test
    fun aDiyIconIsMadeAndPinnedAndOpensTheMatchedApp() {
        installLauncherApp("com.android.dialer", "Phone")
        val diyPage = Robolectric.buildActivity(DiyIconsActivity::class.java).setup().get()
        val gradient = diyPage.gradientColorAdapter.data[1] as ColorItem.GradientColor
        val tint = (diyPage.solidColorAdapter.data[4] as ColorItem.SolidColor).color
        val font = diyPage.fontAdapter.data[1] as CoolFontResource
        tapRow(diyPage.binding.diyBgColorList, 1)
        tapRow(diyPage.binding.diyIconColorList, 4)
        tapRow(diyPage.binding.diyFontList, 1)
        diyPage.binding.diyFinish.performClick()
        waitFor("the detail page") { shadowOf(diyPage).peekNextStartedActivity() != null }
        val next = shadowOf(diyPage).nextStartedActivity
        assertEquals(DiyIconDetailActivity::class.java.name, next.component?.className)

        // The template's Phone row is matched to the installed app, selected, and drawn.
        val detail = Robolectric.buildActivity(DiyIconDetailActivity::class.java, next).setup().get()
        val diy = detail.supportFragmentManager.fragments.filterIsInstance<DiyChangeIconFragment>().single()
        waitFor("the row's icon") { diy.iconAdapter.iconWidth > 0 }
        assertEquals(listOf("com.android.dialer"), diy.iconAdapter.selectedIcons.map { it.appInfo?.activityInfo?.packageName })

        diy.binding.tvInstallAll.performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        waitFor("the pinned shortcut") { shortcuts.pinnedShortcuts.isNotEmpty() }
        val pinned = shortcuts.pinnedShortcuts.single()
        assertEquals(FontStyleUtils.applyFont("Phone", font), pinned.shortLabel)
        // The made picture: the glyph in the tint over the gradient, with rounded corners.
        val bitmap = (pinned.icon.loadDrawable(app) as BitmapDrawable).bitmap
        assertColor(tint, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        assertColor(gradient.startColor, bitmap.getPixel(bitmap.width / 2, bitmap.height / 20))
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))

        val proxy = Robolectric.buildActivity(ChangeIconProxyActivity::class.java, pinned.intent).setup().get()
        assertEquals(ComponentName("com.android.dialer", "com.android.dialer.MainActivity"), shadowOf(proxy).nextStartedActivity.component)
    }
}
