package com.lorvotec.shortcut.app.icons.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotec.shortcut.app.font.adapter.CoolFontAdapter
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType
import com.lorvotec.shortcut.app.vip.VipActivity
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.viewmodel.IconfontsNativeViewModel
import nativead.AdPlaceholderItem
import nativead.NativeAdBean

/**
 * Builds the font list adapter, handing it FontFragmentAction3 as the callback it invokes when a
 * locked font needs unlocking.
 */
class FontFragmentAction1(val fragment: FontFragment) : () -> Any {
    override fun invoke(): Any {
        return CoolFontAdapter(
            fragment.commonViewModel,
            FontFragmentAction3(fragment)
        )
    }
}

/**
 * Returns true for IAP and SUBSCRIPTION even when the fragment has no activity and nothing is
 * launched. Any other type returns false.
 */
class FontFragmentAction3(val fragment: FontFragment) : () -> Any {
    override fun invoke(): Any {
        val fr = fragment
        // A null unlock type counts as ORIGINAL, so it reaches the false branch.
        val type = fr.unlockViewModel.unlockType ?: ThemeUnlockType.ORIGINAL
        return when (type) {
            ThemeUnlockType.IAP -> {
                fr.activity?.let {
                    fr.unlockViewModel.purchaseTheme(it, "theme-fonts", fr.fontName)
                }
                true
            }

            ThemeUnlockType.SUBSCRIPTION -> {
                fr.activity?.let {
                    // Only the "theme-fonts" source is passed through. Every other source is
                    // reported to VipActivity as "icons-fonts".
                    if (fr.getSourceName() == "theme-fonts") {
                        VipActivity.start(it, "theme-fonts", fr.fontName)
                    } else {
                        VipActivity.start(it, "icons-fonts", fr.fontName)
                    }
                }
                true
            }

            else -> {
                false
            }
        }
    }
}

class FontFragmentAction12(val fragment: FontFragment) : () -> Any {
    override fun invoke(): Any {
        // Get the item at selectedIndex, the ad row
        val item = fragment.adapter.data.getOrNull(fragment.selectedIndex)

        // Check if the item at position is an AdPlaceholderItem or NativeAdBean
        if (item is AdPlaceholderItem || item is NativeAdBean) {

            // Check if the position is within the visible range
            val layoutManager = fragment.binding.rvView.layoutManager
            // The visible range comes only from a LinearLayoutManager. With any other manager, or
            // none, the item is left unchanged.
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()

                // If the position is not in the visible range, do not execute the logic
                var adPlaceholderPosition = fragment.selectedIndex
                // Acts only when the position is at or after the first visible index and before
                // the last visible index.
                if (adPlaceholderPosition < firstVisibleItemIndex || adPlaceholderPosition >= lastVisibleItemIndex) {
                    return Unit
                }

                // If the position is negative, find the last AdPlaceholderItem and set the position
                if (adPlaceholderPosition < 0) {
                    // A negative position falls back to the last AdPlaceholderItem in the list.
                    adPlaceholderPosition =
                        fragment.adapter.data.indexOfLast { it is AdPlaceholderItem }
                    // If no AdPlaceholderItem exists, return without further processing
                    if (adPlaceholderPosition < 0) {
                        return Unit
                    }
                }

                // Proceed for an AdPlaceholderItem, or for a NativeAdBean while currentState is set
                val adPlaceholderItem =
                    fragment.adapter.data.getOrNull(adPlaceholderPosition)
                // A NativeAdBean is rebound only while currentState is set. A placeholder is
                // always rebound.
                if (adPlaceholderItem is AdPlaceholderItem || (adPlaceholderItem is NativeAdBean && fragment.currentState)) {
                    val adViewModel =
                        fragment.commonViewModel
                    var preloadedAd =
                        AdManager.getAdForSlot(adViewModel.slotId)
                    // With no preloaded ad and currentState set, the slot goes back to an empty
                    // placeholder and currentState stays set. Otherwise the slot takes a
                    // NativeAdBean, and the slot plus the following item are refreshed. The count
                    // drops to 1 when no item follows: position 4 of 6 refreshes 2 items, position
                    // 4 of 5 refreshes 1.
                    if (preloadedAd == null && fragment.currentState) {
                        // Replace the item with a new AdPlaceholderItem
                        fragment.adapter.setData(
                            adPlaceholderPosition,
                            AdPlaceholderItem(null)
                        )
                        if (adPlaceholderItem is NativeAdBean) {
                            // Runs after replaceItem, so the old bean is already out of the list.
                            adPlaceholderItem.nativeAd?.execute()
                        }

                    } else {
                        // Replace the item with a NativeAdBean holding the preloaded ad
                        fragment.adapter.setData(
                            adPlaceholderPosition,
                            NativeAdBean(preloadedAd)
                        )
                        if (adPlaceholderItem is NativeAdBean) {
                            adPlaceholderItem.nativeAd?.execute()
                        }

                        // Notify the adapter that the items changed
                        fragment.adapter.notifyItemRangeChanged(
                            adPlaceholderPosition,
                            if (adPlaceholderPosition + 2 <= fragment.adapter.itemCount) 2 else 1
                        )

                        // Reset the currentState flag
                        if (fragment.currentState) fragment.currentState = false
                    }
                }
            }
        }

        // Return Unit
        return Unit
    }
}
