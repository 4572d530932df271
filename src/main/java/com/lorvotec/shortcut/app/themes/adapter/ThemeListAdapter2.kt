/*
 * Chooses each row's binder from the item's runtime class, with the binders registered once in
 * init. The card classes share ThemeCardBinder with a variant number, while placeholders and
 * native ads get their own binders. Card sizes are lazy, so the screen width is read on first use
 * and then kept.
 */
package com.lorvotec.shortcut.app.themes.adapter

import app.ui.binder.MultiTypeItemBinder
import business.bean.ControlCenterItem
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.lorvotec.shortcut.app.icons.adapter.NativeAdBinder
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.ThemeFlowNativeBannerViewModel
import model.ImageItem
import nativead.AdPlaceholderItem
import nativead.NativeAdBean
import promo.PromoAppItem

/**
 * The three-column card grid of the theme list ([source] "theme") and of the control center list
 * ("control_center"), with native-ad, ad-placeholder and promo rows between the cards.
 */
class ThemeListAdapter2(
    nativeViewModel: ThemeFlowNativeBannerViewModel? = null,
    val source: String = "control_center",
) : BaseBinderAdapter(), LoadMoreModule {

    /** Width of one card: a third of the screen less the list's 5dp side margins. */
    val itemSize: Lazy<Int> = lazy { (SystemUtils.screenWidth - SystemUtils.dpToPxInt(10)) / 3 }
    /**
     * Returns the same Lazy as itemSize. For example, a 1080 px screen at density 3 gives (1080 -
     * 30) / 3 = 350 px wide and 700 px high.
     */
    val imageWidth: Lazy<Int> get() = itemSize
    /** Cards are 9:18, twice as high as wide. */
    val imageHeight: Lazy<Int> = lazy { itemSize.value * 2 }

    /** Tab name of the list, set by ControlCenterListFragment. */
    var tab: String = ""

    init {
        // Each item class maps to exactly one binder, and ImageItem and PromoAppItem render
        // through the same card variant.
        addItemBinder(ControlCenterItem::class.java, ThemeCardBinder(this, 0))
        addItemBinder(ImageItem::class.java, ThemeCardBinder(this, 1))
        addItemBinder(PromoAppItem::class.java, ThemeCardBinder(this, 1))
        addItemBinder(Theme::class.java, ThemeCardBinder(this, 2))
        addItemBinder(AdPlaceholderItem::class.java, MultiTypeItemBinder(2))
        addItemBinder(NativeAdBean::class.java, NativeAdBinder(nativeViewModel, 1))
    }
}
