/*
 * Supplies the onboarding pages to a binder-based list: three image and title drawable pairs, with
 * an optional native ad item among them. init registers separate binders for Pair items and
 * NativeAdBean items and then builds the first list. refreshItems rebuilds the list from
 * introItems and showAd, so a change to showAd takes effect only after it is called again.
 */
package com.lorvotec.shortcut.common.adapter

import app.ui.binder.MultiTypeItemBinder
import app.ui.binder.MultiTypeItemBinder2
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseBinderAdapter
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.viewmodel.FeatureIntroduceViewModel
import nativead.NativeAdBean

class OnboardingAdapter(
    val viewModel: FeatureIntroduceViewModel
) : BaseBinderAdapter() {

    val maxItems: Int = 3

    val introItems = listOf(
        R.drawable.img_introduce_1 to R.drawable.img_introduce_title_1,
        R.drawable.img_introduce_2 to R.drawable.img_introduce_title_2,
        R.drawable.img_introduce_3 to R.drawable.img_introduce_title_3
    )

    var showAd: Boolean = false

    val spanCount: Int = 4

    init {
        addItemBinder(Pair::class.java, MultiTypeItemBinder(6))
        addItemBinder(NativeAdBean::class.java, MultiTypeItemBinder2(this, 3))
        refreshItems()
    }

    fun refreshItems() {
        // The ad item goes just before the last intro page
        val items: List<Any> = if (showAd) introItems.toMutableList<Any>().apply {
            // With three pages, size - 1 is 2, so the order becomes page 1, page 2, ad, page 3.
            add(size - 1, NativeAdBean(AdManager.getAdForSlot(viewModel.slotId)))
        } else introItems.toList()
        setList(items)
    }
}
