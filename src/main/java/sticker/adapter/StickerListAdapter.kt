/*
 * Multi-type list adapter with load-more support that registers two item providers and takes each
 * row's view type from the item itself, falling back to type 1 for anything that is not a Sticker.
 */
package sticker.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.adapter.LibraryProvider
import com.chad.library.adapter.base.module.LoadMoreModule
import com.lorvotec.shortcut.common.utils.SystemUtils

class StickerListAdapter(
    val spanCount: Int
) : BaseProviderMultiAdapter<Any>(),
    LoadMoreModule {

    /**
     * 8 dp in pixels, created on first read, which happens when StickerItemProvider binds.
     */
    val spacing = lazy { SystemUtils.dpToPxInt(8) }


    /**
     * StickerItemProvider gets this adapter, so it can read the public spanCount and spacing.
     */
    init {
        addItemProvider(
            LibraryProvider(4)
        )
        addItemProvider(
            StickerItemProvider(this)
        )
    }

    override fun getItemType(
        data: List<Any>,
        position: Int
    ): Int {
        // Any failure yields type 1, such as a ClassCastException for a non-Sticker item or an
        // IndexOutOfBoundsException for an out-of-range position.
        return try {
            (data[position] as Sticker).type
        } catch (e: Exception) {
            1
        }
    }
}
