/*
 * Opens the sticker list on a first visit. It checks that the stickers load, that a five-page
 * guide dialog shows over them, and that a pull to refresh ends once the list comes back. Removing
 * sticker_guide from MmkvStore makes every run a first visit. TestServer.url is read in setUp for
 * its side effect before any screen starts, and both tests poll with waitFor until the list's
 * adapter has items.
 */
package com.lorvotec.shortcut.app.sticker.activity

import android.os.Looper
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppHostRunner
import start.TestServer
import start.waitFor

/** The sticker list on a first visit: the stickers, and over them the guide's pages. */
@RunWith(AppHostRunner::class)
class StickerListTest {
    // As a subscriber: no native ads, whose endless pulse would keep idle passes going.
    @Before
    fun setUp() {
        TestServer.url
        SubscribeManager.subscribed = true
        MmkvStore.remove("sticker_guide")
    }

    @After
    fun tearDown() {
        SubscribeManager.subscribed = false
        // The final idle runs whatever the test left queued before the next test begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFirstVisitShowsTheStickersAndTheGuide() {
        // visible() attaches the window, so the list lays out and the guide dialog can show.
        val activity = Robolectric.buildActivity(StickerListActivity::class.java).setup().visible().get()
        waitFor("the stickers") { (activity.binding.rvSticker.adapter?.itemCount ?: 0) > 0 }
        // The guide is the most recent dialog Robolectric recorded.
        val guide = ShadowDialog.getLatestDialog()
        val pages = guide.findViewById<ViewPager2>(R.id.viewPager)
        // The title fills in only after the pager binds its first page, hence the poll.
        waitFor("the guide's first page") { guide.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        assertEquals(5, pages.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.sticker_guide_title_dialog), guide.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun aPullToRefreshStopsWhenTheListComesAgain() {
        val activity = Robolectric.buildActivity(StickerListActivity::class.java).setup().visible().get()
        waitFor("the stickers") { (activity.binding.rvSticker.adapter?.itemCount ?: 0) > 0 }
        // As a pull does: the spinner shows and the layout's listener is told.
        val refresh = activity.binding.srLayout
        refresh.isRefreshing = true
        // The listener is read by reflection because the layout has no getter for it; calling it
        // directly replays what a pull does.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The spinner stops only when the screen clears isRefreshing after the reload, so this
        // shows the refresh completes.
        waitFor("the spinner to stop") { !refresh.isRefreshing }
    }
}
