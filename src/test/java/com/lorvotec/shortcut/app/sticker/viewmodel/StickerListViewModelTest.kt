/*
 * Checks that StickerListViewModel pages stickers from TestServer. A first load gives 20 stickers
 * that start at sticker_01. A load with more set gives only sticker_21, flagged as load-more.
 */
package com.lorvotec.shortcut.app.sticker.viewmodel

import com.lorvotec.shortcut.app.sticker.model.Sticker
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppHostRunner
import start.TestServer
import start.onMain

/** The sticker pages, through the app's client to the content server stand-in. */
@RunWith(AppHostRunner::class)
class StickerListViewModelTest {
    /**
     * Reading TestServer.url here runs its initialisation before any view model is built.
     */
    init { TestServer.url }

    private fun load(vm: StickerListViewModel, more: Boolean): StickerListState = onMain {
        // UNDISPATCHED runs the collector at once, up to its suspension in first(). It is
        // therefore already subscribed when loadStickers runs, and the state it returns is the one
        // that call produces.
        val got = async(start = CoroutineStart.UNDISPATCHED) { vm.stickerState.first() }
        vm.loadStickers(more)
        got.await()
    }

    @Test
    fun stickerPagesFollowByOffset() {
        val vm = StickerListViewModel()
        val first = load(vm, false) as StickerListState.Success
        assertEquals(20, first.stickers.size)
        assertEquals("sticker_01", (first.stickers.first() as Sticker).id)
        val next = load(vm, true) as StickerListState.Success
        assertTrue(next.isLoadMore)
        assertEquals(listOf("sticker_21"), next.stickers.map { (it as Sticker).id })
    }
}
