// R8 merged these branches into DefaultValueProvider; nothing in the tree constructs these kinds.
// Kind 12 is a copy of a Kotlin stdlib internal (CharDirectionality's lookup); kinds 2 and 19 built
// app objects whose classes are not in the tree (DefaultConfig, a PopupItemAdapter for
// R.layout.pop_item_category). Kept out of the build for reference.
package ads2

import app.defaults.DefaultConfig
import app.ui.popup.PopupItemAdapter
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import kotlin.text.CharDirectionality

/**
 * Builds a new object on every call. Any kind other than 2, 12 and 19 gives null.
 */
fun defaultValueProviderUnused(i: Int): Any? = when (i) {
    2 -> DefaultConfig()
    // Keys each directionality constant by its numeric value, so key 0 gives LEFT_TO_RIGHT.
    12 -> CharDirectionality.values().associateBy { it.value }
    19 -> PopupItemAdapter(R.layout.pop_item_category)
    else -> null
}
