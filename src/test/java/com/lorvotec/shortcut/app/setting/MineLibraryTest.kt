package com.lorvotec.shortcut.app.setting

import android.content.Intent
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

    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false)

    @Before
    fun reset() {
        TestServer.url
        MmkvStore.remove("stickers")
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun libraryPagerShowsASavedSticker() {
        // Saved as the sticker screen saves one the user adds.
        onMain { StickerHelper.save(Sticker(id = "lib1", previewUrl = TestServer.url + "s/lib1.png", name = "Kitty")) }

        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("select_tab", "mine")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragmentNew>().single()
        val pager = (mine.binding as WidgetPagerBinding).viewPager
        assertEquals(5, pager.adapter!!.count)
        assertEquals(main.getString(R.string.stickers), pager.adapter!!.getPageTitle(MineFragmentNew.stickerTab))

        pager.currentItem = MineFragmentNew.stickerTab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val stickers = mine.childFragmentManager.fragments.filterIsInstance<StickerLibraryFragment>().single()
        val list = stickers.requireView().findViewById<RecyclerView>(R.id.rvSticker)
        waitFor("the saved sticker") { stickers.stickerAdapter.data.any { (it as? Sticker)?.id == "lib1" } }
        val position = stickers.stickerAdapter.data.indexOfFirst { (it as? Sticker)?.id == "lib1" }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Kitty", row.findViewById<TextView>(R.id.tvName).text.toString())
    }
}
