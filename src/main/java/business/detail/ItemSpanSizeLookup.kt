/*
 * Gives each grid position a span size, with kind choosing which screen's adapter and rules apply.
 * Most kinds look up the item at the position and choose by its class. Ads, spacers, load-more
 * rows and widget groups take the wide value, while content items take a narrower one, and
 * positions past the end of the adapter's data also take the wide value. Each branch casts target
 * to that screen's type, so target and kind must match.
 */
package business.detail

import androidx.recyclerview.widget.GridLayoutManager

import business.bean.LibraryControlCenterBean
import business.fragment.ControlCenterListFragment
import business.mine.ControlCenterLibraryFragment

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.fragment.IconListFragment
import com.lorvotec.shortcut.app.sticker.StickerLibraryFragment
import com.lorvotec.shortcut.app.sticker.activity.StickerListActivity
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.app.themes.fragment.ThemeLibraryFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeListFragment
import com.lorvotec.shortcut.app.themes.model.LibraryTheme
import com.lorvotec.shortcut.app.wallpaper.fragment.WallpaperLibraryFragment
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.activity.LibrarySuccessActivity
import com.lorvotec.shortcut.common.model.PageItem
import com.lorvotec.widget.fragment.ThemeDetailWidgetFragment
import com.lorvotec.widget.fragment.WidgetsListFragment
import com.lorvotec.widget.model.WidgetGroup

import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.NativeAdBean
import nativead.SpaceItem
import nativead.NativeAdItem

class ItemSpanSizeLookup(
    val target: Any,
    val kind: Int
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(i: Int): Int {
        return when (kind) {
            // Rows of the single-component layout take 1 span, and every other view type takes 3.
            0 -> if (((target as ControlCenterDetailActivity).adapter.getItemViewType(i) != R.layout.item_control_center_component_single)) {
                3
            } else {
                1
            }
            1 -> {
                // Only positions inside the data whose item is neither an ad placeholder nor a
                // native ad bean take 1 span. Everything else, including positions past the end,
                // falls through to 3.
                if (i < (target as ControlCenterListFragment).adapter.data.size) {
                    val item = target.adapter.data[i]
                    if (item !is AdPlaceholderItem && item !is NativeAdBean) {
                        return 1
                    }
                }
                3
            }
            2 -> {
                if (i < (target as ControlCenterLibraryFragment).adapter.data.size) {
                    // Ad and spacer rows take 6, control-center items 3 and anything else 2, so
                    // with six spans a row holds one, two or three cells.
                    when (target.adapter.data[i]) {
                        is AdPlaceholderItem, is SpaceItem, is LoadMoreItem, is NativeAdItem, is WidgetGroup -> 6
                        is LibraryControlCenterBean -> 3
                        else -> 2
                    }
                } else {
                    6
                }
            }
            3 -> {
                if (i < (target as IconListFragment).adapter.data.size) {
                    when (target.adapter.data[i]) {
                        is NativeAdBean, is AdPlaceholderItem -> 2
                        else -> {
                            // With config "0" an icon takes the same 2 spans as an ad; otherwise
                            // it takes 1.
                            if (RemoteConfigs.getIconColumnsOptimization() == "0") 2 else 1
                        }
                    }
                } else {
                    2
                }
            }
            4 -> {
                if (i < (target as StickerLibraryFragment).adapter.data.size) {
                    // Here stickers themselves take the wide 3, like ads and spacers, and only
                    // other item types take 1.
                    when (target.adapter.data[i]) {
                        is AdPlaceholderItem, is SpaceItem, is Sticker, is LoadMoreItem, is NativeAdItem, is WidgetGroup -> 3
                        else -> 1
                    }
                } else {
                    3
                }
            }
            5 -> {
                if (i < (target as StickerListActivity).adapter.data.size) {
                    // Every item at a valid position is cast to Sticker, and a positive type is
                    // used directly as the span size: type 2 spans 2, while type 0 or below spans
                    // 1.
                    val item: PageItem = target.adapter.data[i] as Sticker
                    if (item.type > 0) {
                        item.type
                    } else {
                        1
                    }
                } else {
                    1
                }
            }
            6 -> {
                if (i < (target as ThemeLibraryFragment).adapter.data.size) {
                    when (target.adapter.data[i]) {
                        is AdPlaceholderItem, is SpaceItem, is LoadMoreItem, is NativeAdItem, is WidgetGroup -> 6
                        is LibraryTheme -> 3
                        else -> 2
                    }
                } else {
                    6
                }
            }
            7 -> {
                // Same rule as kind 1, read from themeAdapter.
                if (i < (target as ThemeListFragment).themeAdapter.data.size) {
                    val item = target.themeAdapter.data[i]
                    if (item !is AdPlaceholderItem && item !is NativeAdBean) {
                        return 1
                    }
                }
                3
            }
            8 -> {
                if (i < (target as WallpaperLibraryFragment).adapter.data.size) {
                    when (target.adapter.data[i]) {
                        is AdPlaceholderItem, is SpaceItem, is LoadMoreItem, is NativeAdItem, is WidgetGroup -> 6
                        is Wallpaper -> 3
                        else -> 2
                    }
                } else {
                    6
                }
            }
            9 -> {
                // Adapter positions are one ahead of the list indices here
                val p = i - 1
                // Position 0 gives p = -1, which passes the size check. The list rejects that
                // index, the catch turns it into null, and null falls to the else branch for 2
                // spans.
                if (p < (target as LibrarySuccessActivity).adapter.data.size) {
                    val item = try {
                        target.adapter.data[p]
                    } catch (e: Exception) {
                        null
                    }
                    when (item) {
                        is AdPlaceholderItem, is SpaceItem, is LoadMoreItem, is NativeAdItem, is WidgetGroup -> 6
                        else -> 2
                    }
                } else {
                    6
                }
            }
            // A view type of 268436002 or a position divisible by 3 takes 2 spans. Positions 0, 3
            // and 6 are wide, while 1, 2, 4 and 5 take 1 unless their view type matches.
            10 -> if ((target as ThemeDetailWidgetFragment).adapter.getItemViewType(i) == 268436002 || i % 3 == 0) {
                2
            } else {
                1
            }
            else -> {
                // With a null adapter the view type compares unequal, so only the
                // every-third-position rule applies.
                if ((target as WidgetsListFragment).adapter?.getItemViewType(i) == 268436002 || i % 3 == 0) {
                    2
                } else {
                    1
                }
            }
        }
    }
}
