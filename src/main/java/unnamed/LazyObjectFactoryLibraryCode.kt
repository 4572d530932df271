// R8 merged these branches into LazyObjectFactory; nothing in the app constructs these kinds.
// They name classes that don't exist here (Theme.createDefault, an IconFontAdapter taking a layout,
// NativeAdViewModel). Kept out of the build for reference.
package unnamed

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.font.adapter.IconFontAdapter
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.viewmodel.NativeAdViewModel

/**
 * Maps an id to a new object on every call: 1, 22, 27 and 28 each build one, and any other id
 * gives null.
 */
fun lazyObjectFactoryUnused(id: Int): Any? = when (id) {
            1 -> Theme.createDefault()
            // The adapter is given the item layout as a constructor argument.
            22 -> IconFontAdapter(R.layout.item_cool_font)
            27 -> NativeAdViewModel(1)
            28 -> NativeAdViewModel()
    else -> null
}
