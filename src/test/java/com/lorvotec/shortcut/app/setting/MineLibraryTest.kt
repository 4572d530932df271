/*
 * Opens MainActivity on the mine tab and checks its library pager. A saved sticker must show as a
 * row. The themes library's extra row must open the find-more preview, whose Apply opens the
 * download sheet. A saved wallpaper set from its sheet must show a toast and
 * LibrarySuccessActivity. Data is put in place before the activity starts, through the same
 * helpers the app uses. libraryRow switches the pager to a tab and lays the list out by hand until
 * the wanted row has a view holder, and frames stay paused, so screens move on only when the clock
 * is idled.
 */
package com.lorvotec.shortcut.app.setting

import android.content.Intent
import android.graphics.Rect
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.themes.fragment.FindMoreThemePreviewDialog
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeLibraryFragment
import com.lorvotec.shortcut.app.themes.model.ThemeBean
import com.lorvotec.shortcut.app.wallpaper.fragment.WallpaperLibraryFragment
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperLibrary
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.activity.LibrarySuccessActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import start.waitForClock
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WidgetPagerBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.sticker.StickerHelper
import com.lorvotec.shortcut.app.sticker.StickerLibraryFragment
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.utils.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.After
import org.junit.Test
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.waitFor
import start.TestServer
import start.onMain

@RunWith(AppHostRunner::class)
class MineLibraryTest {

    /**
     * Runs after every test, so the pause set in reset does not carry over to other test classes.
     */
    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    @Before
    fun reset() {
        // A bare read, there only for touching TestServer before each test.
        TestServer.url
        // Clears stickers stored by earlier tests, so the lookup below can only find the one saved
        // here.
        MmkvStore.remove("stickers")
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun libraryPagerShowsASavedSticker() {
        // Saved as the sticker screen saves one the user adds.
        onMain { StickerHelper.save(Sticker(id = "lib1", previewUrl = TestServer.url + "s/lib1.png", name = "Kitty")) }

        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", "mine")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // 100 ms on the paused clock lets the fragments attach before the mine fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragmentNew>().single()
        // The fragment's binding is cast to the pager layout; 5 pages are expected, one of them
        // the stickers tab.
        val pager = (mine.binding as WidgetPagerBinding).viewPager
        assertEquals(5, pager.adapter!!.count)
        assertEquals(main.getString(R.string.stickers), pager.adapter!!.getPageTitle(MineFragmentNew.stickerTab))

        pager.currentItem = MineFragmentNew.stickerTab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The sticker page is a child of the mine fragment, looked up after its tab is selected
        // and the clock idled.
        val stickers = mine.childFragmentManager.fragments.filterIsInstance<StickerLibraryFragment>().single()
        val list = stickers.requireView().findViewById<RecyclerView>(R.id.rvSticker)
        waitFor("the saved sticker") { stickers.stickerAdapter.data.any { (it as? Sticker)?.id == "lib1" } }
        val position = stickers.stickerAdapter.data.indexOfFirst { (it as? Sticker)?.id == "lib1" }
        // The activity was never made visible, so the list is measured and laid out at 1080×1920
        // by hand to bind the row's view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Kitty", row.findViewById<TextView>(R.id.tvName).text.toString())
    }

    /** The mine tab's library pager on [tab], once its list has the first row that [has] holds. */
    private fun libraryRow(tab: Int, list: (MineFragmentNew) -> RecyclerView, has: (Any) -> Boolean): Pair<MainActivity, View> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", "mine")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragmentNew>().single()
        (mine.binding as WidgetPagerBinding).viewPager.currentItem = tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // position starts at −1 and is recomputed on every check. Measure and layout run each
        // time, since the row may arrive after the first pass, and the first item that has accepts
        // wins.
        var position = -1
        waitFor("the row") {
            val rv = list(mine)
            // The adapter is read as a BaseQuickAdapter for its data; items reach has as non-null.
            position = (rv.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { has(it!!) }
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            position >= 0 && rv.findViewHolderForAdapterPosition(position) != null
        }
        return main to list(mine).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A theme as the content server stand-in serves it. */
    private fun servedTheme() = ClientConfig.getApi<ThemePackApi>().let { api ->
        onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_cute_02") } }.data!!.item
    }

    @Test
    fun discoverOpensTheFindMoreDialogWhoseApplyOpensTheDownloadSheet() {
        // The themes a preview was last handed, as a tap on the themes list hands them.
        val theme = servedTheme()
        // Two copies of the same theme are emitted, so the preview is handed a list of two.
        onMain { PreviewViewModel.downloadEvents.emit(ThemeBean(false, false, listOf(theme, theme))) }
        val library = { m: MineFragmentNew -> m.childFragmentManager.fragments.filterIsInstance<ThemeLibraryFragment>().single().binding.rvList }
        // Tab 0 is the themes library; the wanted row is the ad placeholder or load-more item,
        // which has the flMore view.
        val (main, row) = libraryRow(0, library) { it is AdPlaceholderItem || it is LoadMoreItem }
        row.findViewById<View>(R.id.flMore).performClick()
        // 400 ms lets the tapped dialog show; it lives in the themes fragment's child manager, not
        // in the mine fragment's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val dialog = main.themesFragment!!.childFragmentManager.findFragmentByTag("theme_fm_preview_dialog") as FindMoreThemePreviewDialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Its pages fill the pager, and Apply is in sight.
        val apply = dialog.binding.imageLeft
        // getGlobalVisibleRect returns true only when some part of Apply is on screen.
        assertTrue(apply.getGlobalVisibleRect(Rect()))
        apply.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val sheet = dialog.childFragmentManager.findFragmentByTag("theme_download_dialog") as ThemeDownloadFragment
        // The sheet must carry the emitted theme, compared by key.
        assertEquals(theme.key, sheet.theme!!.key)
    }

    @Test
    fun aSavedWallpaperSetOnTheHomeScreenShowsItsToastAndSuccessScreen() {
        val theme = servedTheme()
        // Saved before MainActivity starts, on the main thread.
        onMain { WallpaperLibrary.saveWallpaper(theme) }
        val wallpapers = { m: MineFragmentNew -> m.childFragmentManager.fragments.filterIsInstance<WallpaperLibraryFragment>().single().binding.rvList }
        val (main, row) = libraryRow(MineFragmentNew.TAB_WALLPAPERS, wallpapers) { it is Wallpaper }
        row.findViewById<View>(R.id.ivWallpaper).performClick()
        // The library fragment is looked up again to reach the wallpaperSetDialog that the tap
        // created.
        val library = main.supportFragmentManager.fragments.filterIsInstance<MineFragmentNew>().single()
            .childFragmentManager.fragments.filterIsInstance<WallpaperLibraryFragment>().single()
        waitForClock("the set sheet") { library.wallpaperSetDialog?.dialog?.isShowing == true }
        // The buttons ignore taps within 500 ms of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sheet = library.wallpaperSetDialog!!
        sheet.dialog!!.findViewById<View>(R.id.tvSetWallpaper).performClick()
        waitForClock("the success screen") {
            // Started intents for other screens are consumed and skipped; the success screen's
            // intent must carry source "wall".
            shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == LibrarySuccessActivity::class.java.name }?.getStringExtra("source") == "wall"
        }
        // The toast text is the set_wallpaper_success string.
        assertEquals(main.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast())
        // Passes when the sheet's dialog is gone or no longer showing.
        assertFalse(sheet.dialog?.isShowing == true)
    }
}
