/*
 * Shows a mixed list of font resources, ad placeholders and native ads, with one binder per item
 * class registered at construction. Selection, pending-unlock, retry and keyword state sit in
 * public mutable fields for other code to read and change, and two shared flows carry click and
 * unlock events.
 */
package com.lorvotec.shortcut.app.font.adapter

import com.chad.library.adapter.base.BaseBinderAdapter
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeFontViewModel
import com.lorvotec.shortcut.common.viewmodel.IconfontsNativeViewModel
import app.ui.binder.MultiTypeItemBinder
import app.ui.binder.MultiTypeItemBinder2
import nativead.AdPlaceholderItem
import nativead.NativeAdBean
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * CoolFont 适配器
 */
class CoolFontAdapter(
    nativeViewModel: IconfontsNativeViewModel,
    /** Runs on a locked font's unlock; true means it started a purchase or the VIP page instead. */
    val interceptUnlock: () -> Any
) :
    BaseBinderAdapter() {
    /**
     * Starts at -1, so no row is selected at first.
     */
    var selectedPosition: Int = -1
    /** Row whose unlock ad is pending; -1 when none. */
    var loadingPosition: Int = -1
    var fontViewModel: ThemeFontViewModel? = null
    var selectedFontKey: String? = null
    var selectedFont: CoolFontResource? = null
    var currentKeyword: String? = null
    var pendingPosition: Int = 0
    var retryCount = 0
    var isUnlockPending = false
    val clickFlow = MutableSharedFlow<Boolean>()
    val unlockFlow = MutableSharedFlow<CoolFontResource>()

    init {
        // Font rows get this adapter, so their binder can reach the state fields above.
        addItemBinder(CoolFontResource::class.java, MultiTypeItemBinder2(this, 1))
        addItemBinder(AdPlaceholderItem::class.java, MultiTypeItemBinder(1))
        addItemBinder(NativeAdBean::class.java, MultiTypeItemBinder2(nativeViewModel))
    }
}
